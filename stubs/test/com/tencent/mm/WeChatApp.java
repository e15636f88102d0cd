/*
 * Fakes the WeChat app under Robolectric: install registers its package, and answer reads the
 * SDK's next started request, builds an auth, pay or message response, sends it back through the
 * SDK channel and launches the app's wxapi activity. Payments cancel unless setPaid(true) follows
 * install.
 */
package com.tencent.mm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/**
 * Stand-in of the WeChat app: answers the SDK's next request through the SDK's channel; a
 * payment is unpaid unless a test's own setPaid(true) makes it pay.
 */
public class WeChatApp {
    private static boolean sPaid;

    public static void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "Pay");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        sPaid = false;
    }

    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public static Intent nextRequest() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static BaseResp answer(boolean cancel) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        int command = nextRequest().getIntExtra("_wxapi_command_type", 0);
        BaseResp resp = command == ConstantsAPI.COMMAND_PAY_BY_WX ? new PayResp() : new SendMessageToWX.Resp();
        if (command == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = UUID.randomUUID().toString();
            resp = auth;
        }
        boolean pay = resp instanceof PayResp;
        resp.errCode = cancel || pay && !sPaid ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + (pay ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity");
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        Intent answer = nextRequest().putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, args.token);
        Robolectric.buildActivity(Class.forName(args.targetClassName).asSubclass(Activity.class), answer).setup();
        return resp;
    }
}

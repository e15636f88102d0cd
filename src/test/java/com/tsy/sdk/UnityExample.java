/*
 * Runs each SocialHelper feature once, in the order a game might, and asserts nothing, so it only
 * shows the messages sent.
 */
package com.tsy.sdk;

import static com.tsy.sdk.SocialHelper.*;

import android.app.Application;

import com.tencent.mm.WeChatApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: plays the Unity game's part and prints what Unity received.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void play() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SocialHelperTest.init(app);
        setOpenLog(true);
        registerUmeng();
        wxLogin();
        WeChatApp.answer(false);
        // Types 0 and 1 wait for a WeChat answer; QQ answers the other two at once through the
        // Tencent class here.
        for (int type = 0; type < 4; type++) {
            share(type, "Hello", "A link", null, "https://example.com");
            if (type < 2) {
                WeChatApp.answer(false);
            }
        }
        wxPay("sign", "1", "nonce", "partner", "prepay", "Sign=WXPay", "wx-app");
        WeChatApp.answer(false);
        // vadEnable, the nineteenth argument as startOral orders them, is 0 here, and the session
        // is then ended by oralStopButton.
        oral(app, "target/oral", "a.mp3", "app", "soe", "id", "key", "", 0, 0, 1, 0, 0, 1, "Hello", 1.5, 30, 0, 0, 0);
        oralStopButton();
        iseStart("ise", "en_vip", "good morning", "en_us", "read_sentence", "utf-8", "complete", "5000", "1800", "-1", "a.wav");
        iseStop();
        iseCancel();
        UnityMessageManager.wxLoginCancel();
        UnityMessageManager.recordNoticeSuccess("{}");
        aliPay("app_id=1");
        // Gives late messages such as the Alipay answer a second to be logged, since received
        // stops waiting at the first message.
        Thread.sleep(1000);
        System.out.println(String.join("\n", SocialHelperTest.received()));
    }
}

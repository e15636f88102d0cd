/*
 * Sends WeChat login, share and payment requests and QQ shares, and routes each answer back to the
 * listener that the last request of that kind stored. A request method keeps its listener in a
 * field, and for shares the target too, then hands the request to WeChat through sendToWX or to QQ
 * through shareToQQ. A send that WeChat refuses is reported at once through onError. WeChat's
 * answer reaches onResp only after handleWXIntent gets the intent WeChat delivers, and onResp
 * picks the listener by the response class. QQ calls the IUiListener methods directly. Because
 * each listener is a single field, a second request of a kind made before the first answer
 * replaces the first listener.
 */
package com.tsy.sdk.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tsy.sdk.social.listener.AuthListener;
import com.tsy.sdk.social.listener.PayListener;
import com.tsy.sdk.social.listener.ShareListener;
import com.tsy.sdk.social.share_media.IShareMedia;
import com.tsy.sdk.social.share_media.ShareImageMedia;
import com.tsy.sdk.social.share_media.ShareTextMedia;
import com.tsy.sdk.social.share_media.ShareWebMedia;
import com.tsy.sdk.social.util.SaveFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SocialApi implements IWXAPIEventHandler, IUiListener {
    /**
     * get replaces this instance whenever it is called with a context whose application context is
     * a different object.
     */
    private static SocialApi sInstance;

    /**
     * Always an application context, since get passes context.getApplicationContext().
     */
    private final Context mContext;
    private AuthListener mAuthListener;
    private ShareListener mShareListener;
    /**
     * Target of the pending share, reported in both the WeChat and the QQ share answers, since
     * neither answer names it.
     */
    private PlatformType mSharePlatform;
    private PayListener mPayListener;

    private SocialApi(Context context) {
        mContext = context;
    }

    public static SocialApi get(Context context) {
        // Compared by identity, so a new application context gives a new instance and drops the
        // listeners the old one held.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new SocialApi(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Asks WeChat for a login code with the snsapi_userinfo scope; the answer comes back through
     * onResp as a SendAuth.Resp.
     */
    public void doOauthVerify(Activity activity, PlatformType platform_type, AuthListener listener) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Stored before sending so that onResp finds it when WeChat replies.
        mAuthListener = listener;
        if (!sendToWX(req)) {
            // Only a refused send is reported here; otherwise the listener hears nothing until
            // WeChat answers.
            listener.onError(platform_type, "sendReq failed");
        }
    }

    /**
     * Media is tested as web, then image, and anything else is cast to ShareTextMedia, so other
     * IShareMedia types throw ClassCastException on the WeChat path.
     */
    public void doShare(Activity activity, PlatformType platform_type, IShareMedia media, ShareListener listener) {
        mShareListener = listener;
        mSharePlatform = platform_type;
        // QQ targets return here; their answer comes through the IUiListener methods, not through
        // a send result.
        if (platform_type == PlatformType.QQ || platform_type == PlatformType.QZONE) {
            shareToQQ(activity, platform_type, media);
            return;
        }
        WXMediaMessage msg = new WXMediaMessage();
        if (media instanceof ShareWebMedia) {
            ShareWebMedia m = (ShareWebMedia) media;
            msg.mediaObject = new WXWebpageObject(m.getWebPageUrl());
            msg.title = m.getTitle();
            msg.description = m.getDescription();
            if (m.getThumb() != null) {
                msg.setThumbImage(m.getThumb());
            }
        } else if (media instanceof ShareImageMedia) {
            msg.mediaObject = new WXImageObject(((ShareImageMedia) media).getImage());
        } else {
            msg.mediaObject = new WXTextObject(((ShareTextMedia) media).getText());
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // QQ and QZONE have already returned, so WEIXIN_CIRCLE posts to the timeline and WEIXIN
        // goes to a chat session.
        req.scene = platform_type == PlatformType.WEIXIN_CIRCLE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!sendToWX(req)) {
            listener.onError(platform_type, "sendReq failed");
        }
    }

    /**
     * Sends the caller's PayReq as it is; the answer arrives in onResp as a PayResp, reported with
     * WEIXIN.
     */
    public void doPay(Activity activity, PlatformType platform_type, PayReq payReq, PayListener listener) {
        mPayListener = listener;
        if (!sendToWX(payReq)) {
            listener.onError(platform_type, "sendReq failed");
        }
    }

    /**
     * WeChat's SDK parses the intent and calls onResp on this object; a fresh IWXAPI is made for
     * each call with the id from PlatformConfig.
     */
    public void handleWXIntent(Intent intent) {
        WXAPIFactory.createWXAPI(mContext, PlatformConfig.sWeixinAppId, false).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Each listener gets onComplete for ERR_OK, onCancel for ERR_USER_CANCEL, and onError with
        // errStr for any other code.
        boolean ok = resp.errCode == BaseResp.ErrCode.ERR_OK;
        boolean cancel = resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL;
        // Login and pay answers are labelled WEIXIN; share answers use the stored target, which
        // can be WEIXIN_CIRCLE.
        PlatformType wx = PlatformType.WEIXIN;
        if (resp instanceof SendAuth.Resp) {
            Map<String, String> map = new HashMap<>();
            // The code goes into the map whatever errCode is, but only onComplete receives the
            // map.
            map.put("code", ((SendAuth.Resp) resp).code);
            if (ok) {
                mAuthListener.onComplete(wx, map);
            } else if (cancel) {
                mAuthListener.onCancel(wx);
            } else {
                mAuthListener.onError(wx, resp.errStr);
            }
        } else if (!(resp instanceof PayResp)) {
            if (ok) {
                mShareListener.onComplete(mSharePlatform);
            } else if (cancel) {
                mShareListener.onCancel(mSharePlatform);
            } else {
                mShareListener.onError(mSharePlatform, resp.errStr);
            }
        } else if (ok) {
            mPayListener.onComplete(wx);
        } else if (cancel) {
            mPayListener.onCancel(wx);
        } else {
            mPayListener.onError(wx, resp.errStr);
        }
    }

    // QQ's answer to a share
    @Override
    public void onComplete(Object o) {
        // QQ's response object is not read; success is reported with the stored share target.
        mShareListener.onComplete(mSharePlatform);
    }

    @Override
    public void onError(UiError uiError) {
        mShareListener.onError(mSharePlatform, uiError.errorMessage);
    }

    @Override
    public void onCancel() {
        mShareListener.onCancel(mSharePlatform);
    }

    private boolean sendToWX(BaseReq req) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, PlatformConfig.sWeixinAppId, false);
        // The && skips sendReq when registerApp fails, so false means either step failed;
        // PlatformConfig.setWeixin must have run first.
        return api.registerApp(PlatformConfig.sWeixinAppId) && api.sendReq(req);
    }

    /**
     * A web media becomes a link share (req_type 1 with title, summary and targetUrl). An image
     * sent to QQ is saved as a PNG and shared by its local path (req_type 5). Text, an image to
     * QZONE, or a null image leaves the bundle empty, and QQ's answer to it still comes back
     * through this object's IUiListener methods.
     */
    private void shareToQQ(Activity activity, PlatformType platform_type, IShareMedia media) {
        Bundle params = new Bundle();
        Bitmap image = media instanceof ShareImageMedia ? ((ShareImageMedia) media).getImage() : null;
        if (media instanceof ShareWebMedia) {
            ShareWebMedia m = (ShareWebMedia) media;
            params.putInt("req_type", 1);
            params.putString("title", m.getTitle());
            params.putString("summary", m.getDescription());
            params.putString("targetUrl", m.getWebPageUrl());
        } else if (image != null && platform_type == PlatformType.QQ) {
            // A fixed file name, so each image share overwrites the previous file.
            File file = new File(mContext.getExternalCacheDir(), "qq_share.png");
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect.
            image.compress(Bitmap.CompressFormat.PNG, 100, png);
            // append false replaces any existing file, and autoLineEnd false keeps a newline from
            // following the PNG bytes.
            SaveFileUtil.writeFileToSDCard(png.toByteArray(), file.getParent(), file.getName(), false, false);
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", file.getPath());
        }
        Tencent tencent = Tencent.createInstance(PlatformConfig.sQQAppId, mContext);
        if (platform_type == PlatformType.QZONE) {
            tencent.shareToQzone(activity, params, this);
        } else {
            tencent.shareToQQ(activity, params, this);
        }
    }
}

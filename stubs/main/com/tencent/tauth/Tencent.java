package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;

/**
 * Stand-in of the QQ SDK and app: a web link (req_type 1, title, targetUrl) or, to QQ only, a
 * local image file (req_type 5) is shared; anything else is an error.
 */
public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        boolean image = params.getInt("req_type") == 5 && new File(params.getString("imageLocalUrl", "")).isFile();
        answer(image || isWebLink(params), listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answer(isWebLink(params), listener);
    }

    private static boolean isWebLink(Bundle params) {
        return params.getInt("req_type") == 1 && !TextUtils.isEmpty(params.getString("title"))
                && !TextUtils.isEmpty(params.getString("targetUrl"));
    }

    private static void answer(boolean shareable, IUiListener listener) {
        if (shareable) {
            listener.onComplete(null);
        } else {
            listener.onError(new UiError("QQ cannot share this"));
        }
    }
}

package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Stand-in of Umeng's push service: a token made from the app key and this device when
 * UMConfigure.init had an app key and a push secret, else onFailure.
 */
public class PushAgent {
    private final Context mContext;

    private PushAgent(Context context) {
        mContext = context;
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void register(IUmengRegisterCallback callback) {
        SharedPreferences prefs = mContext.getSharedPreferences("umeng", Context.MODE_PRIVATE);
        String seed = prefs.getString("appkey", "") + Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (prefs.getString("appkey", "").isEmpty() || prefs.getString("pushSecret", "").isEmpty()) {
            callback.onFailure("-1", "not initialized");
        } else {
            callback.onSuccess(UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", ""));
        }
    }
}

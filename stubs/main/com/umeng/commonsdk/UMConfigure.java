package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in of Umeng's set-up: keeps the app key and push secret.
 */
public class UMConfigure {
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        context.getSharedPreferences("umeng", Context.MODE_PRIVATE).edit()
                .putString("appkey", appkey).putString("pushSecret", pushSecret).apply();
    }
}

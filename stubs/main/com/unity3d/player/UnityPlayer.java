package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in of the Unity engine: logs each message under the tag Unity.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}

package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in of iFlytek's SDK entry.
 */
public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}

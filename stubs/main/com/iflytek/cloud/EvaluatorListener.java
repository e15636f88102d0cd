/*
 * Callbacks for one spoken evaluation session.
 */
package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Stand-in of iFlytek's evaluation listener.
 */
public interface EvaluatorListener {
    void onResult(EvaluatorResult result, boolean isLast);

    void onVolumeChanged(int volume, byte[] data);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onError(SpeechError error);
}

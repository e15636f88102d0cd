package com.tencent.taisdk;

/**
 * Stand-in of the TAI SDK's evaluation listener.
 */
public interface TAIOralEvaluationListener {
    void onEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet result, TAIError error);

    void onEndOfSpeech();

    void onVolumeChanged(int volume);
}

package com.tencent.taisdk;

/**
 * Stand-in of the TAI SDK's start and stop callback.
 */
public interface TAIOralEvaluationCallback {
    void onResult(TAIError error);
}

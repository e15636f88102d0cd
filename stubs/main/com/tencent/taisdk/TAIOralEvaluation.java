package com.tencent.taisdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in of the TAI evaluator on a silent microphone: a stop or VAD sends the silence as the
 * last fragment; the cloud refuses an empty reference text.
 */
public class TAIOralEvaluation {
    private TAIOralEvaluationListener mListener;
    private TAIRecorderParam mRecorderParam;
    private TAIOralEvaluationParam mSession;

    public void setListener(TAIOralEvaluationListener listener) {
        mListener = listener;
    }

    public void setRecorderParam(TAIRecorderParam param) {
        mRecorderParam = param;
    }

    public void startRecordAndEvaluation(final TAIOralEvaluationParam param, TAIOralEvaluationCallback callback) {
        if (TextUtils.isEmpty(param.appId) || TextUtils.isEmpty(param.secretId) || TextUtils.isEmpty(param.secretKey)) {
            callback.onResult(new TAIError(1, "missing keys"));
            return;
        }
        mSession = param;
        callback.onResult(new TAIError(0, "ok"));
        if (mRecorderParam.vadEnable) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSession == param) {
                        endSession();
                        mListener.onEndOfSpeech();
                    }
                }
            }, mRecorderParam.vadInterval);
        }
    }

    public void stopRecordAndEvaluation(TAIOralEvaluationCallback callback) {
        if (mSession != null) {
            endSession();
        }
        callback.onResult(new TAIError(0, "ok"));
    }

    /**
     * Unlike the TAI SDK, which records the microphone and sends the audio for cloud scoring, no
     * audio is captured: one zero-filled fragment of fragSize bytes is reported as the last.
     */
    private void endSession() {
        TAIOralEvaluationData data = new TAIOralEvaluationData();
        data.seqId = 1;
        data.bEnd = true;
        data.audio = new byte[mRecorderParam.fragSize];
        TAIOralEvaluationRet ret = new TAIOralEvaluationRet();
        ret.sessionId = mSession.sessionId;
        boolean refused = TextUtils.isEmpty(mSession.refText);
        mSession = null;
        mListener.onEvaluationData(data, ret, refused ? new TAIError(-1, "refText is empty") : new TAIError(0, "ok"));
    }
}

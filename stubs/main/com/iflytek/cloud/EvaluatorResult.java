package com.iflytek.cloud;

/**
 * Stand-in of iFlytek's evaluation result: XML text.
 */
public class EvaluatorResult {
    private final String mResult;

    public EvaluatorResult(String result) {
        mResult = result;
    }

    public String getResultString() {
        return mResult;
    }
}

package com.tencent.taisdk;

/**
 * Stand-in of one recorded fragment of the TAI SDK.
 */
public class TAIOralEvaluationData {
    public int seqId;
    public boolean bEnd;
    public byte[] audio;
}

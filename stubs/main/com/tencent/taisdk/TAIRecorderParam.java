package com.tencent.taisdk;

/**
 * Stand-in of the TAI SDK's microphone settings; fragSize is in bytes, vadInterval in ms.
 */
public class TAIRecorderParam {
    public boolean fragEnable;
    public int fragSize;
    public boolean vadEnable;
    public int vadInterval;
}

/*
 * Plain public fields holding settings for one oral evaluation.
 */
package com.tencent.taisdk;

import android.content.Context;

/**
 * Stand-in of the TAI SDK's evaluation settings.
 */
public class TAIOralEvaluationParam {
    public Context context;
    public String sessionId;
    public String appId;
    public String soeAppId;
    public String secretId;
    public String secretKey;
    public String token;
    public int workMode;
    public int evalMode;
    public int storageMode;
    public int fileType;
    public int serverType;
    public double scoreCoeff;
    public String refText;
    public int textMode;
    public int timeout;
    public int retryTimes;
}

package com.tencent.taisdk;

/**
 * Stand-in of the TAI cloud's result for one fragment; the scores stay unscored (0).
 */
public class TAIOralEvaluationRet {
    public String sessionId;
    public double pronAccuracy;
    public double pronFluency;
    public double pronCompletion;
    public double suggestedScore;
}

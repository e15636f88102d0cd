package com.tencent.taisdk;

/**
 * Stand-in of the TAI SDK's error: code 0 is success.
 */
public class TAIError {
    public int code;
    public String desc;

    public TAIError(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}

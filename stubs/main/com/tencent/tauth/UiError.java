package com.tencent.tauth;

/**
 * Stand-in of the QQ SDK's error.
 */
public class UiError {
    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}

package com.umeng.message;

/**
 * Stand-in of Umeng's push registration callback.
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}

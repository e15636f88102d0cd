package com.tencent.tauth;

/**
 * Stand-in of the QQ SDK's answer callback.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

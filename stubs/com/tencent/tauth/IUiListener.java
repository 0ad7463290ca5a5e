package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK listener (not served by any registry): receives the outcome of a
 * QQ call.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

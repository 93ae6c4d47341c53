/*
 * Stand-in for the Tencent QQ open SDK (not served): result listener of a QQ share or sign-in.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();

    void onWarning(int code);
}

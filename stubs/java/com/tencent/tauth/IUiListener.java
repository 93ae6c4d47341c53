/*
 * Stand-in for the Tencent QQ open SDK (not served): result listener of a QQ share or sign-in.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();

    /** Added in later SDK versions; listeners written for the older ones (ShareUntil) leave it out. */
    default void onWarning(int code) {
    }
}

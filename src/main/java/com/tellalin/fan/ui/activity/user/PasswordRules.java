/*
 * Holds one static check for a new password and its repetition, run before a form is sent. Both
 * fields are read and trimmed, and the checks stop at the first failure, which shakes the field at
 * fault and shows a toast.
 */
package com.tellalin.fan.ui.activity.user;

import android.content.Context;
import android.text.TextUtils;

import com.elvaza.framelibrary.utils.ToastUtil;
import com.tellalin.fan.view.ClearWriteEditText;

/**
 * The rule for a new password, shared by register, forget-password and change-password.
 */
public final class PasswordRules {

    /**
     * The constructor is private, so no instance can exist and the check is only reached through
     * the static method.
     */
    private PasswordRules() {
    }

    /**
     * Checks a new password and its repetition: not empty, 6-14 characters (as on the login page),
     * both the same. On failure the offending field shakes and a toast says why.
     *
     * @param emptyMessage the toast shown when the password is empty
     * @return true when the password may be submitted
     */
    public static boolean checkNewPassword(Context context, ClearWriteEditText pswEt,
                                           ClearWriteEditText againPswEt, String emptyMessage) {
        // Trimming happens before the length test, so "  abcde  " counts as 5 characters and is
        // rejected.
        String psw = pswEt.getText().toString().trim();
        String againPsw = againPswEt.getText().toString().trim();
        if (TextUtils.isEmpty(psw)) {
            pswEt.setShakeAnimation();
            ToastUtil.showShort(context, emptyMessage);
            return false;
        } else if (psw.length() < 6 || psw.length() > 14) {
            pswEt.setShakeAnimation();
            ToastUtil.showShort(context, "密码为6-14位字符!");
            return false;
        }
        // The repetition is only compared once the first field passes, so an empty repetition
        // fails here and its own field shakes.
        if (!psw.equals(againPsw)) {
            againPswEt.setShakeAnimation();
            ToastUtil.showShort(context, "两次输入的密码不一致!");
            return false;
        }
        return true;
    }
}

/*
 * Gates screens behind a login and a complete profile. Each check reads a stored value,
 * JGApplication's token or the SPUtils preferences. When the check fails, it puts up the same
 * two-button prompt built by offer, whose confirm button opens the screen that fixes the gap. The
 * boolean checks return at once, so a caller must stop its action on false and not wait for the
 * dialog.
 */
package com.tellalin.fan.utlis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.ui.activity.user.LoginActivity;
import com.tellalin.fan.ui.activity.user.PersonalInfoActivity;

/**
 * Gates actions that need a logged-in user with a complete profile. Each check returns at once;
 * when it fails it leaves a dialog on screen offering the way forward.
 */
public class CheckLoginDialog {

    /**
     * Same as {@link #againJudgeLogin(Activity, String)} with a general prompt.
     */
    public static boolean againJudgeLogin(Activity activity) {
        // The default prompt text matches exitDialog's.
        return againJudgeLogin(activity, "你还未登录/注册，请先登录/注册。");
    }

    /**
     * @return true when an access token is stored; otherwise shows msg in a dialog whose confirm
     * button opens LoginActivity, and returns false
     */
    public static boolean againJudgeLogin(Activity activity, String msg) {
        // Only the presence of a token is checked here, not whether the server still accepts it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            return true;
        }
        // The intent is built now but started only if the user confirms.
        offer(activity, msg, "去登录", new Intent(activity, LoginActivity.class));
        return false;
    }

    /** The old version's screens: the login prompt, for a caller that found no stored login. */
    public static void exitDialog(Activity activity) {
        // Shows the prompt without checking anything, so the caller decides when a login is
        // missing.
        offer(activity, "你还未登录/注册，请先登录/注册。", "去登录", new Intent(activity, LoginActivity.class));
    }

    /** The old version's screens: asks the old login's member to complete his profile (PerfectInfoActivity). */
    public static void HintPerfectInfo(Context context) {
        // Opens the old PerfectInfoActivity, not the PersonalInfoActivity that isTheDataPerfect
        // uses.
        offer(context, "您的资料还不完善，请先完善资料。", "去完善",
                new Intent(context, com.tellalin.fan.activity.other.PerfectInfoActivity.class));
    }

    /**
     * The profile counts as complete when the name, the identity (userType) and the district are
     * filled in, as stored at login (LogInUtils) and on each profile save (PersonalInfoActivity).
     * The stored values are read rather than JGApplication.getUserTypeBean(), which a profile save
     * does not refresh.
     *
     * @return true when complete; otherwise shows a dialog whose confirm button opens
     * PersonalInfoActivity, and returns false
     */
    public static boolean isTheDataPerfect(Activity activity) {
        // The empty default means a key that was never written counts as missing, the same as a
        // blank value.
        String name = SPUtils.get(activity, "name", "");
        String userType = SPUtils.get(activity, "userType", "");
        String district = SPUtils.get(activity, "district", "");
        // All three must be non-empty, so one missing field is enough to show the prompt.
        if (StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(userType) && StringUtils.isNotEmpty(district)) {
            return true;
        }
        offer(activity, "您的资料还不完善，请先完善资料（姓名、身份、地区）。", "去完善",
                new Intent(activity, PersonalInfoActivity.class).putExtra("title", "我的资料"));
        return false;
    }

    /** A 提示 dialog showing msg: its confirm button (yes) starts next, 取消 closes it. */
    private static void offer(Context context, String msg, String yes, Intent next) {
        // The platform input-method theme is passed as the dialog's style.
        GeneralDialog dialog = new GeneralDialog(context, android.R.style.Theme_InputMethod);
        dialog.setTitleTxt("提示");
        dialog.setContentTxt(msg);
        dialog.setYesTxt(yes);
        dialog.setCureTxt("取消");
        // Confirm closes the prompt first, then starts the next screen.
        dialog.setOnSureButtonClickListener(d -> {
            d.dismiss();
            context.startActivity(next);
        });
        // Cancel only closes the dialog. The caller has already received false.
        dialog.setOnCureButtonClickListener(d -> d.dismiss());
        dialog.show();
    }
}

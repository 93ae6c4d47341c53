/*
 * Base fragment that, on creation, registers its host activity for JMessageClient events, makes
 * the status bar transparent and records display metrics into protected fields for subclasses. It
 * also offers a shortcut for starting activities and dismisses its dialog, when one is set, on
 * destroy.
 */
package com.tellalin.fan.activity.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

import qiu.niorgai.StatusBarCompat;

public class BaseFragment extends Fragment {

    protected float mDensity;
    protected int mDensityDpi;
    protected int mWidth;
    protected int mHeight;
    protected float mRatio;
    protected int mAvatarSize;
    private Dialog dialog;
    private UserInfo myInfo;
    private Context mContext;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        JMessageClient.registerEventReceiver(mContext);
        // The cast needs the host to be an Activity; mContext is the value getActivity returned
        // above.
        StatusBarCompat.setStatusBarColor((Activity) mContext, Color.TRANSPARENT);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mDensity = dm.density;
        mDensityDpi = dm.densityDpi;
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        int resizeWidth = 720;
        int resizeHeight = 1280;
        // Scale against a 720x1280 reference, taking the smaller factor so both dimensions fit: a
        // 1080x2340 screen gives min(1.5, 1.83) = 1.5.
        mRatio = Math.min((float) mWidth / resizeWidth, (float) mHeight / resizeHeight);
        // 50 dp in pixels, truncated: density 2.75 gives 137.
        mAvatarSize = (int) (50 * mDensity);
    }

    public void goToActivity(Context context, Class cls) {
        startActivity(new Intent(context, cls));
    }

    @Override
    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}

/*
 * The screen is static apart from its settings link, whose listener is set in initListener rather
 * than through a click binding, so the binding class only finds the view.
 */
package com.tellalin.fan.ui.activity.setup;

import android.widget.TextView;

import butterknife.BindView;

import com.elvaza.framelibrary.utils.permissions.Permissions;
import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.view.TitleBuilderView;

/**
 * 权限说明: explains which system permissions the app asks for and why, with a link to the app's
 * permission settings.
 */
public class AuthorityActivity extends MyBaseActivity {

    @BindView(R.id.id_tv_goto_settings)
    TextView mTvGotoSettings;

    @Override
    protected int initLayout() {
        return R.layout.activity_authority;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("权限说明")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initListener() {
        // Each tap opens the settings again. No result comes back, so nothing on this screen is
        // refreshed on return.
        mTvGotoSettings.setOnClickListener(v -> Permissions.gotoPermissionSettings(mActivity));
    }
}

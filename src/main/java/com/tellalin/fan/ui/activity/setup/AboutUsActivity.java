/*
 * Fills in the version label from the installed package and the service phone from the server
 * configuration held by JGApplication. A tap on the number is handed to CallPhoneUtils.
 */
package com.tellalin.fan.ui.activity.setup;

import android.graphics.Paint;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvaza.framelibrary.utils.PackageUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.utlis.CallPhoneUtils;
import com.tellalin.fan.view.TitleBuilderView;

/**
 * 关于我们：应用名称、版本号与客服电话（点击拨打）。
 */
public class AboutUsActivity extends MyBaseActivity {

    @BindView(R.id.id_tv_about_version)
    TextView mTvVersion;
    @BindView(R.id.id_tv_about_phone)
    TextView mTvPhone;

    @Override
    protected int initLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        mTvVersion.setText("版本号：" + PackageUtils.getVersionName(mActivity));
        // 服务端未配置客服电话时使用内置号码
        String customerServicePhone = JGApplication.getConfigSystem().getData().getCustomerServicePhone();
        mTvPhone.setText(StringUtils.isEmpty(customerServicePhone) ? getString(R.string.custom_phone) : customerServicePhone);
        // setFlags replaces all paint flags, which also drops anti-aliasing, so the next line
        // turns it back on.
        mTvPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvPhone.getPaint().setAntiAlias(true);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("关于我们")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.id_tv_about_phone)
    public void onViewClicked() {
        // The label's text is not passed on; CallPhoneUtils receives only the activity.
        CallPhoneUtils.DIALPhoneCustomerService(mActivity);
    }
}

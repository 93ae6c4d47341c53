package com.tellalin.fan.ui.activity.mine;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.ConfigSystem;
import com.tellalin.fan.utlis.CallPhoneUtils;
import com.tellalin.fan.view.TitleBuilderView;

/**
 * 联系客服: shows the customer-service number (from the server configuration, else the bundled
 * custom_phone) and dials it on tap.
 */
public class CustomerServiceActivity extends MyBaseActivity {

    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_ll_call)
    LinearLayout mLlCall;

    @Override
    protected int initLayout() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initView() {
        String phone = null;
        ConfigSystem configSystem = JGApplication.getConfigSystem();
        if (configSystem != null && configSystem.getData() != null) {
            phone = configSystem.getData().getCustomerServicePhone();
        }
        if (StringUtils.isEmpty(phone)) {
            phone = getString(R.string.custom_phone);
        }
        mTvPhone.setText(phone);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("联系客服")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initListener() {
        mLlCall.setOnClickListener(v -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            CallPhoneUtils.DIALPhoneCustomerService(mActivity);
        });
    }
}

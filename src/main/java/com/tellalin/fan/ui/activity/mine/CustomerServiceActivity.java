/*
 * Builds the contact rows when the screen starts. initView reads JGApplication's ConfigSystem and
 * passes each of its three contacts to addContact, which inflates one row into mLlContacts for
 * every contact that has a phone. The child count afterwards shows whether anything was added; if
 * not, a single fallback row with the custom_phone string is shown.
 */
package com.tellalin.fan.ui.activity.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.ConfigSystem;
import com.tellalin.fan.utlis.CallPhoneUtils;
import com.tellalin.fan.view.TitleBuilderView;

/**
 * 联系客服: one row per service contact of the start-up configuration (customer service, same
 * development, join us: picture, name and phone; contacts without a phone are left out), each
 * dialling its number on tap. Without a configuration the bundled custom_phone is shown.
 */
public class CustomerServiceActivity extends MyBaseActivity {

    @BindView(R.id.id_ll_service_contacts)
    LinearLayout mLlContacts;

    @Override
    protected int initLayout() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initView() {
        ConfigSystem configSystem = JGApplication.getConfigSystem();
        // Both checks are needed because the configuration or its data may be absent; in either
        // case only the fallback row appears.
        if (configSystem != null && configSystem.getData() != null) {
            ConfigSystem.DataBean data = configSystem.getData();
            addContact(data.getCustomerServiceName(), data.getCustomerServicePhone(), data.getCustomerServicePic());
            addContact(data.getSameDevelopName(), data.getSameDevelopPhone(), data.getSameDevelopPic());
            addContact(data.getJoinUsName(), data.getJoinUsPhone(), data.getJoinUsPic());
        }
        // Counting the children covers both a missing configuration and one whose three phones are
        // all empty.
        if (mLlContacts.getChildCount() == 0) {
            addContact("客服热线", getString(R.string.custom_phone), null);
        }
    }

    private void addContact(String name, String phone, String pic) {
        // A contact without a phone is skipped, since its row would have nothing to dial.
        if (StringUtils.isEmpty(phone)) {
            return;
        }
        // Inflating with the parent but with attachToRoot false keeps the row's layout params;
        // addView at the end attaches it.
        View row = LayoutInflater.from(mActivity).inflate(R.layout.item_customer_service, mLlContacts, false);
        ((TextView) row.findViewById(R.id.id_tv_name)).setText(StringUtils.isEmpty(name) ? "客服热线" : name);
        ((TextView) row.findViewById(R.id.id_tv_phone)).setText(phone);
        // Without a picture the row keeps whatever image the item layout sets.
        if (StringUtils.isNotEmpty(pic)) {
            ImageLoaderManager.loadImage(mActivity, pic, (ImageView) row.findViewById(R.id.id_iv_pic));
        }
        row.setOnClickListener(v -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // phone is captured by the lambda, so each row dials its own number.
            CallPhoneUtils.DIALPhone(mActivity, phone);
        });
        mLlContacts.addView(row);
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
    }
}

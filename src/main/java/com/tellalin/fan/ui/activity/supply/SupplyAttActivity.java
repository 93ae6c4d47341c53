/*
 * Shows five editable text values passed in through the launching intent's extras and, on save,
 * returns the edited values to the caller. initData reads each value from the extras under the
 * public key constants and fills the matching EditText. The same intent and bundle are kept in
 * fields, so onClick can write the edited text back under the same keys and hand the intent to
 * setResult with result code 909090. The back image finishes without setting a result.
 */
package com.tellalin.fan.ui.activity.supply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.view.TitleBuilderView;

public class SupplyAttActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_att_flow)
    EditText mFlow;
    @BindView(R.id.id_att_pressure)
    EditText mPress;
    @BindView(R.id.id_att_power)
    EditText mPower;
    @BindView(R.id.id_att_speed)
    EditText mSpeed;

    @BindView(R.id.id_att_supplement)
    EditText mSupplement;

    /**
     * Public so that a caller can use the same keys both when filling the extras and when reading
     * the result intent.
     */
    public static final String mFlowKey = "mFlow";
    public static final String mPressKey = "mPress";
    public static final String mPowerKey = "mPower";
    public static final String mSpeedKey = "mSpeed";
    public static final String mSupplementKey = "mSupplement";

    /**
     * Set in initData and reused by onClick, so the result goes back in the incoming intent and
     * its extras.
     */
    private Intent intent;
    private Bundle bundle;

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_att;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        // Both the back image and the right-hand text report to this activity's onClick.
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)//左边图片
                .setMiddleTitleText("属性")
                .setLeftTextOrImageListener(this)
                .setRightText("保存")
                .setRightTextListener(this);//单击事件

    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {
        intent = getIntent();
        bundle = intent.getExtras();

        // getString yields null for a missing key, and setText(null) shows an empty field.
        String flow = bundle.getString(mFlowKey);
        String press = bundle.getString(mPressKey);
        String power = bundle.getString(mPowerKey);
        String speed = bundle.getString(mSpeedKey);
        String supplement = bundle.getString(mSupplementKey);

        mFlow.setText(flow);
        mPress.setText(press);
        mPower.setText(power);
        mSpeed.setText(speed);
        mSupplement.setText(supplement);

    }

    @Override
    protected void initListener() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back image closes the screen without a result, so the caller receives the
            // default cancelled result.
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_textview:
                // These keys overwrite the incoming values in the copied bundle, while any other
                // extras the caller sent stay in the returned intent.
                bundle.putString(mFlowKey,mFlow.getText().toString());
                bundle.putString(mPressKey,mPress.getText().toString());
                bundle.putString(mPowerKey,mPower.getText().toString());
                bundle.putString(mSpeedKey,mSpeed.getText().toString());
                bundle.putString(mSupplementKey,mSupplement.getText().toString());

                intent.putExtras(bundle);

                // A caller can recognise a save by result code 909090.
                setResult(909090,intent);

                finish();

                break;
            default:
                break;

        }

    }
}

/*
 * Edits five attribute values (flow, pressure, power, speed and a supplement) for a release
 * request and hands them back to the caller. Values arriving in the starting Intent under the
 * "result..." keys prefill the fields. Saving from the right title text returns them under the
 * same keys with RESULT_CODE5, so a caller can pass a previous result back in to reopen the form
 * with it. The first four fields are required; the supplement may be empty.
 */
package com.tellalin.fan.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.utils.ToastUtil;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.tellalin.fan.utils.zaixun.TitleBuilder;

/**
 * 发布需求——属性
 */
public class HomeReleaseAttributeActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private EditText et_flow, et_pressure, et_power, et_speed, et_supplement;//流量，压力，功率，转速，补充
	/**
	 * Result code the caller checks in onActivityResult to know the extras came from this screen.
	 */
	public static final int RESULT_CODE5 = 5;//结果码
	private DbHelper db = new DbHelper(this);

    String resultflow;      //流量
    String resultpressure;  //压力
    String resultpower;     //功率
    String resultspeed;     //转速
    String resultsupplement;//补充

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_release_attribute);
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		initTitle();
		Intent intent = getIntent();
        resultflow = intent.getStringExtra("resultflow");
        resultpressure = intent.getStringExtra("resultpressure");
        resultpower = intent.getStringExtra("resultpower");
        resultspeed = intent.getStringExtra("resultspeed");
        resultsupplement = intent.getStringExtra("resultsupplement");

        et_flow = (EditText) findViewById(R.id.et_flow);
        et_pressure = (EditText) findViewById(R.id.et_pressure);
        et_power = (EditText) findViewById(R.id.et_power);
        et_speed = (EditText) findViewById(R.id.et_speed);
        et_supplement = (EditText) findViewById(R.id.et_supplement);

        // Each extra is optional; a missing or empty one leaves its field as laid out.
        if (!TextUtils.isEmpty(resultflow)){
            et_flow.setText(resultflow);
        }

        if (!TextUtils.isEmpty(resultpressure)){
            et_pressure.setText(resultpressure);
        }

        if (!TextUtils.isEmpty(resultpower)){
            et_power.setText(resultpower);
        }

        if (!TextUtils.isEmpty(resultspeed)){
            et_speed.setText(resultspeed);
        }

        if (!TextUtils.isEmpty(resultsupplement)){
            et_supplement.setText(resultsupplement);
        }
	}

	/**
	 * 头部控件设置
	 */
	private void initTitle() {
		TitleBuilder titleBuilder = new TitleBuilder(this);
		titleBuilder.setLeftImageRes(R.drawable.back).setLeftTextOrImageListener(this)
				.setMiddleTitleText("属性").setRightText("保存").setRightTextListener(this);
	}

	/**
	 * 头部点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

        // The checks stop at the first empty field, so only one toast is shown per save attempt.
        case R.id.title_right_textview:
            // The text is trimmed only for the check: input of nothing but spaces is rejected,
            // while text with surrounding spaces is returned with those spaces kept.
            if (et_flow.getText().toString().trim().equals("")){
                ToastUtil.shortToast(this,"流量不能为空");
                return;
            }
            if (et_pressure.getText().toString().trim().equals("")){
                ToastUtil.shortToast(this,"压力不能为空");
                return;
            }
            if (et_power.getText().toString().trim().equals("")){
                ToastUtil.shortToast(this,"功率不能为空");
                return;
            }
            if (et_speed.getText().toString().trim().equals("")){
                ToastUtil.shortToast(this,"转速不能为空");
                return;
            }
            Intent intent = new Intent();
            // These keys mirror the ones read in initView, so the returned Intent can be fed
            // straight back in.
            intent.putExtra("resultflow",et_flow.getText().toString());
            intent.putExtra("resultpressure",et_pressure.getText().toString());
            intent.putExtra("resultpower",et_power.getText().toString());
            intent.putExtra("resultspeed",et_speed.getText().toString());
            // The supplement is not checked, so it may come back as an empty string.
            intent.putExtra("resultsupplement",et_supplement.getText().toString());

            setResult(RESULT_CODE5,intent);
            finish();
            break;
		case R.id.title_left_imageview:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NoDoubleClickUtils.isFastDoubleClick();
	}
}

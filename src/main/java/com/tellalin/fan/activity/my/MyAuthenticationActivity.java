/*
 * Shows three certification entries (person, shop, company), and each one opens its own form
 * activity. On every resume it asks the server for member info and uses the reply to mark which
 * certification type the user holds and its review state. getAuthenticationStatus posts a signed
 * request, and on status "1" it stores isApprove and appAproveStatus from the first data element.
 * setAppAproveStatus then reads those two fields. It keeps only the matching row enabled, paints
 * the other two with the line color and shows a state label on the matching row.
 */
package com.tellalin.fan.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.jpush.http.AsyncHttpClient;
import com.loopj.android.jpush.http.AsyncHttpResponseHandler;
import com.loopj.android.jpush.http.RequestParams;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.TitleBuilder;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
* @Description:我的-认证
*/

public class MyAuthenticationActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_shop_aut, rl_person_aut, rl_company_aut;
    private TextView tv_gr_state, tv_sh_state, tv_qy_state,tv_gr_title,tv_sh_title,tv_qy_title;

    /**
     * Stays empty until a successful response fills it; setAppAproveStatus does nothing while it
     * is empty.
     */
    private String isApprove = "";
    private String appAproveStatus = "";
    /**
     * Local database holding the logged-in user's id and phone number, used both as request fields
     * and as signature input.
     */
    private DbHelper db = new DbHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_authentication);
        initView();
    }

    private void initView() {
        initTitle();

        rl_person_aut = (RelativeLayout) findViewById(R.id.rl_person_aut);
        rl_shop_aut = (RelativeLayout) findViewById(R.id.rl_shop_aut);
        rl_company_aut = (RelativeLayout) findViewById(R.id.rl_company_aut);

        tv_gr_state = (TextView) findViewById(R.id.tv_gr_state);
        tv_sh_state = (TextView) findViewById(R.id.tv_sh_state);
        tv_qy_state = (TextView) findViewById(R.id.tv_qy_state);
        tv_gr_title = (TextView) findViewById(R.id.tv_gr_title);
        tv_sh_title = (TextView) findViewById(R.id.tv_sh_title);
        tv_qy_title = (TextView) findViewById(R.id.tv_qy_title);

        rl_person_aut.setOnClickListener(this);
        rl_shop_aut.setOnClickListener(this);
        rl_company_aut.setOnClickListener(this);
    }

    private void initTitle() {
        new TitleBuilder(this)
                .setLeftImageRes(R.drawable.back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("认证");

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.rl_person_aut:
                startActivity(new Intent(MyAuthenticationActivity.this, MyPersonAuthenticationActivity.class));
                break;
            case R.id.rl_shop_aut:
                startActivity(new Intent(MyAuthenticationActivity.this, MyShopAuthenticationActivity.class));
                break;

            case R.id.rl_company_aut:
                startActivity(new Intent(MyAuthenticationActivity.this, MyCompanyAuthenticationActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a certification form re-queries the server and
        // updates the labels.
        getAuthenticationStatus();
    }

    /**
     * @describe:获取认证信息
     */
    private void getAuthenticationStatus() {
        String interfaceName = getResources().getString(R.string.getMemberInfo);
        String timestamp = Sort.getTime();
        String memberId = db.getUserInfo().userId;
        String mobile = db.getUserInfo().userName;
        // Sort.sort combines mobile, interface name, timestamp and member id; the same timestamp
        // value is posted next to sign.
        String sign = Sort.sort(this, mobile, interfaceName, timestamp, memberId);

        // For an interface name X read from resources, the address becomes fanUrl + "X.ashx".
        String url = InterfaceUrl.fanUrl + interfaceName + ".ashx";
        RequestParams param = new RequestParams();
        try {
            // memberId is sent only when the local user table has a row (selectById() > 0);
            // otherwise it is sent empty.
            if (db.selectById() > 0) {
                param.put("memberId", memberId);
            } else {
                param.put("memberId", "");
            }
            param.put("mobile", mobile);
            param.put("versions", getResources().getString(R.string.verson_movemain));
            param.put("termType", "2");
            param.put("timestamp", timestamp);
            param.put("sign", sign);

            param.put("getType", "0");

            AsyncHttpClient client = new AsyncHttpClient();
            // Only a reply with status "1" changes anything; onFailure is empty, so a failed
            // request leaves the screen as it was.
            client.post(url, param, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try {
                        String result = new String(bytes);
                        if (new JSONObject(result).getString("status").equals("1")) {
                            // Only the first element of the data array is read; a missing key
                            // throws JSONException, which is printed, and the previous field
                            // values are kept.
                            JSONObject jsonObject = new JSONObject(result).getJSONArray("data").getJSONObject(0);
                            isApprove = jsonObject.getString("isApprove");
                            appAproveStatus = jsonObject.getString("appAproveStatus");
                            setAppAproveStatus();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                }
            });

        } catch (Exception e) {

        }
    }

    //根据接口返回值设置认证状态
    private void setAppAproveStatus() {
        // An empty value means no successful reply yet. Any value other than "1", "2" or "3" also
        // falls through all branches and leaves the rows unchanged.
        if(isApprove.equals("")){
            return;
        }
        // isApprove "1" ties the user to personal certification, with appAproveStatus codes 1/2/3
        // mapped to passed/under review/not passed. Example: isApprove "1" with appAproveStatus
        // "2" leaves only the person row enabled, greys the shop and company rows, and shows 审核中
        // on tv_gr_state.
        if (isApprove.equals("1")) {
            rl_person_aut.setEnabled(true);
            rl_shop_aut.setEnabled(false);
            rl_company_aut.setEnabled(false);
            rl_shop_aut.setBackgroundColor(getResources().getColor(R.color.line));
            rl_company_aut.setBackgroundColor(getResources().getColor(R.color.line));
            if (appAproveStatus.equals("1")) {
                tv_gr_state.setVisibility(View.VISIBLE);
                tv_gr_state.setText("已通过");
            }else if(appAproveStatus.equals("2")){
                tv_gr_state.setVisibility(View.VISIBLE);
                tv_gr_state.setText("审核中");
            }else if(appAproveStatus.equals("3")){
                tv_gr_state.setVisibility(View.VISIBLE);
                tv_gr_state.setText("未通过");
                // A rejection re-enables all three rows and restores white backgrounds, so the
                // user can choose a different certification type.
                rl_person_aut.setEnabled(true);
                rl_shop_aut.setEnabled(true);
                rl_company_aut.setEnabled(true);
                rl_shop_aut.setBackgroundColor(getResources().getColor(R.color.white));
                rl_company_aut.setBackgroundColor(getResources().getColor(R.color.white));
            }

        } else if (isApprove.equals("2")) {
            rl_person_aut.setEnabled(false);
            rl_shop_aut.setEnabled(true);
            rl_company_aut.setEnabled(false);
            rl_person_aut.setBackgroundColor(getResources().getColor(R.color.line));
            rl_company_aut.setBackgroundColor(getResources().getColor(R.color.line));
            if (appAproveStatus.equals("4")) {
                tv_sh_state.setVisibility(View.VISIBLE);
                tv_sh_state.setText("已通过");
            }else if(appAproveStatus.equals("5")){
                tv_sh_state.setVisibility(View.VISIBLE);
                tv_sh_state.setText("审核中");
            }else if(appAproveStatus.equals("6")){
                // Shop rejected: every row is unlocked again and the greyed person and company
                // rows return to white.
                tv_sh_state.setVisibility(View.VISIBLE);
                tv_sh_state.setText("未通过");
                rl_person_aut.setEnabled(true);
                rl_shop_aut.setEnabled(true);
                rl_company_aut.setEnabled(true);
                rl_person_aut.setBackgroundColor(getResources().getColor(R.color.white));
                rl_company_aut.setBackgroundColor(getResources().getColor(R.color.white));
            }

        }else if(isApprove.equals("3")){
            rl_person_aut.setEnabled(false);
            rl_shop_aut.setEnabled(false);
            rl_company_aut.setEnabled(true);
            rl_person_aut.setBackgroundColor(getResources().getColor(R.color.line));
            rl_shop_aut.setBackgroundColor(getResources().getColor(R.color.line));
            if (appAproveStatus.equals("7")) {
                tv_qy_state.setVisibility(View.VISIBLE);
                tv_qy_state.setText("已通过");
            }else if(appAproveStatus.equals("8")){
                tv_qy_state.setVisibility(View.VISIBLE);
                tv_qy_state.setText("审核中");
            }else if(appAproveStatus.equals("9")){
                tv_qy_state.setVisibility(View.VISIBLE);
                tv_qy_state.setText("未通过");
                rl_person_aut.setEnabled(true);
                rl_shop_aut.setEnabled(true);
                rl_company_aut.setEnabled(true);
                rl_person_aut.setBackgroundColor(getResources().getColor(R.color.white));
                rl_shop_aut.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }

    }
}

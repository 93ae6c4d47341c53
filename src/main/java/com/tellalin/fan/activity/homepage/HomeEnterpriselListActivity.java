/*
 * Shows a paged, searchable list of companies, and opens a company's detail screen after a server
 * permission check. getData posts the page number, the keyword, device info and a signature from
 * Sort.sort, then clears or appends the shared data list that the adapter renders. The page,
 * keyword and EverySize fields are shared by the pull-to-refresh listener, the load-more listener,
 * the scroll listener and the search button. Tapping an item needs a positive db.selectById();
 * checkPower then asks the server and, by the returned status, opens the detail screen, shows a
 * message, or offers a purchase screen or a call to customer service through the CALL_PHONE
 * permission flow.
 */
package com.tellalin.fan.activity.homepage;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.jpush.Gson;
import com.loopj.android.jpush.http.AsyncHttpClient;
import com.loopj.android.jpush.http.AsyncHttpResponseHandler;
import com.loopj.android.jpush.http.RequestParams;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.activity.circle.CircleIndustryMyInfoActivity;
import com.tellalin.fan.activity.my.MyOpenSupplyRechargeActivity;
import com.tellalin.fan.adapter.nnew.HomeEnterpriselNewAdapter;
import com.tellalin.fan.application.AccessRecord;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.modelnew.EnterpriseListModel;
import com.tellalin.fan.utils.ToastUtil;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utils.zaixun.LoadDiaLog;
import com.tellalin.fan.utils.zaixun.ShowToast;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.TitleBuilder;
import com.tellalin.fan.view.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeEnterpriselListActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_search;
    private EditText et_keyword;
    private XRecyclerView lv_enterprise;
    /**
     * Backing list handed to the adapter in setlistItemAdapter; getData mutates this same
     * instance, so it must not be reassigned or the adapter would stop seeing updates.
     */
    private List<EnterpriseListModel.data> data = new ArrayList<EnterpriseListModel.data>();
    private HomeEnterpriselNewAdapter homeEnterpriselListAdapter;
    /**
     * 1-based page index sent as pageIndex; it is reset to 1 on refresh and search, incremented
     * before a load-more request, and decremented back if that request fails.
     */
    private int page = 1;
    private String status = "";
    private String areaId = "";
    /**
     * Search text is captured only when the search button is pressed, so refreshes and later pages
     * keep using the last submitted keyword rather than what is currently typed.
     */
    private String keyword = "";
    private DbHelper db = new DbHelper(this);
    /**
     * Item count of the last successful response; the scroll listener takes 30 (the pageSize sent)
     * as a sign that another page may exist, and resets it to 0 after firing so it cannot fire
     * again until a new page arrives.
     */
    int EverySize ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_enterprisel_list);
        initView();
    }

    private void initView() {
        initTitle();
        tv_search = (TextView) findViewById(R.id.tv_search);
        et_keyword = (EditText) findViewById(R.id.et_keyword);
        lv_enterprise = (XRecyclerView) findViewById(R.id.lv_enterprise);
        lv_enterprise.setVerticalLinearLayout();
        tv_search.setOnClickListener(this);
        // Must run before the item click listener is set below, since that call goes through
        // homeEnterpriselListAdapter.
        setlistItemAdapter();
        // Shows the loading dialog that getData's callbacks dismiss.
        LoadDiaLog.LoadDialog(this);
        getData(0);
        lv_enterprise.setOnRefreshLoadListener(new XRecyclerView.OnRefreshLoadListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1; getData(0) clears data before adding the response.
                page = 1;
                getData(0);
            }

            @Override
            public void onLoad() {
                // The page is advanced before the request; getData(2) appends, and undoes this
                // increment if the request fails or the status is not "1".
                page = page + 1;
                getData(2);
            }
        });
        homeEnterpriselListAdapter.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // A positive db.selectById() gates the permission check; otherwise
                // CheckLoginDialog.exitDialog is shown and nothing is requested.
                if (db.selectById() > 0) {
                    checkPower(position);
                } else {
                    CheckLoginDialog.exitDialog(HomeEnterpriselListActivity.this);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        lv_enterprise.setOnRefreshLoadRecyclerViewScrollListener(new XRecyclerView.OnRefreshLoadRecyclerViewScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Layout position of the first child currently attached to the RecyclerView.
                int lastPosition = view.getChildLayoutPosition(view.getChildAt(0));
                // Integer arithmetic: with 30 items, 30 / 3 * 2 = 20; with 45 items, 15 * 2 = 30.
                // Loading therefore starts once that position reaches about two thirds of the
                // list.
                if (lastPosition >= data.size() / 3 * 2) {
                    // Only a full page of 30 triggers this. After a short page, e.g. 12 items,
                    // EverySize stays 12 and scroll-triggered loading stops until a refresh or
                    // search yields a full page again.
                    if (EverySize >= 30) {
                        EverySize = 0;
                        page += 1;
                        getData(2);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {

            }
        });
    }

    private void initTitle() {
        new TitleBuilder(this).setLeftImageRes(R.drawable.back).setLeftTextOrImageListener(this)
                .setMiddleTitleText("企业列表");

    }

    @Override
    public void onClick(View view) {
        // Handles both the title back button and the search button; search resets paging and
        // re-reads the keyword.
        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.tv_search:
                page = 1;
                keyword = et_keyword.getText().toString();
                LoadDiaLog.LoadDialog(this);
                getData(0);
                break;
        }
    }


    /**
     * Posts a signed request naming the tapped company's memberId and reacts to its status;
     * position indexes the data list as it is when the response arrives.
     */
    public void checkPower(final int position) {
        String method = getResources().getString(R.string.checkCompanyPower);
        String timestamp = Sort.getTime();
        String memberId = db.getUserInfo().userId;
        String mobile = db.getUserInfo().userName;
        // The signature is built from the same mobile, method name, timestamp and memberId that
        // are sent, so these must stay in step if any one is changed.
        String sign = Sort.sort(this, mobile, method, timestamp, memberId);
        String url = InterfaceUrl.fanUrl + method + ".ashx";
        RequestParams params = new RequestParams();
        try {
            if (db.selectById() > 0) {
                params.put("memberId", memberId);
            } else {
                params.put("memberId", "");
            }
            params.put("mobile", mobile);
            params.put("versions", getResources().getString(R.string.verson_movemain));
            params.put("termType", "2");
            params.put("timestamp", timestamp);
            params.put("sign", sign);
            // companyMemberId identifies the tapped company.
            params.put("companyMemberId", data.get(position).getMemberId());
            params.put("log", AccessRecord.longitude);
            params.put("lat", AccessRecord.latitude);
            params.put("phoneModel", AccessRecord.phonemodel);
            params.put("networkType", AccessRecord.networkType);
            params.put("systemVersion", Build.VERSION.RELEASE);
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable error) {
                    ShowToast.showToast(HomeEnterpriselListActivity.this, "网络异常！");

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String result = new String(responseBody);
                        // This local status shadows the field of the same name, which stays
                        // unchanged. Status "1" opens the detail screen, "-1" shows desc, "-4"
                        // offers purchase or a call, and any other value does nothing.
                        String status = new JSONObject(result).getString("status");
                        if (status.equals("1")) {
                            startCircleIndustryMyInfoActivity(data.get(position).getMemberId(), data.get(position).getCompanyName());
                        } else if (status.equals("-1")) {
                            String desc = new JSONObject(result).getString("desc");
                            ShowToast.showToast(HomeEnterpriselListActivity.this, desc);
                        } else if (status.equals("-4")) {
                            String desc = new JSONObject(result).getString("desc");
                            AlertDialog.Builder builder = new AlertDialog.Builder(HomeEnterpriselListActivity.this);
                            builder.setTitle("提示");
                            builder.setCancelable(true);
                            builder.setMessage(desc);
                            // The neutral button opens the recharge screen with page "4" and
                            // getType "1".
                            builder.setNeutralButton("在线购买", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(HomeEnterpriselListActivity.this, MyOpenSupplyRechargeActivity.class).putExtra("page", "4").putExtra("getType", "1"));
                                }
                            });
                            // The negative button starts the phone-call flow in SetCall.
                            builder.setNegativeButton("联系客服", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    SetCall(); //设置拨号
                                }
                            });

                            builder.create().show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    private void SetCall() {
        // Runtime permission checks apply only from Android 6.0 (M) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查此APP是否已被允许启动某项功能
            //每次调用系统APP之前检测，这是权限申请的一般步骤
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                //如果未被允许
                //检测是否弹出过提示框
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    //被拒绝一次
                    Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                    //跳入手机的设置界面，自己打开相应权限
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                } else {
                    // The result comes back to onRequestPermissionsResult under
                    // MY_PERMISSIONS_REQUEST_CALL_PHONE.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
            } else {
                CallPhone();
            }
        } else {
            //手机系统在6.0之前不需要动态申请权限，可以直接调用
            CallPhone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                // An empty grantResults, which Android delivers when the request is interrupted,
                // counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CallPhone();
                } else {
                    ToastUtil.shortToast(this, "您拒绝了授权！");
                }
                break;
        }
    }

    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;     //拨打电话

    /**
     * ACTION_CALL places the call directly without a dialer confirmation and needs CALL_PHONE.
     * SetCall and onRequestPermissionsResult reach it only once that permission is granted, or on
     * systems before 6.0.
     */
    private void CallPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + getResources().getString(R.string.customer_service_phone)));
        startActivity(intent);
    }


    /**
     * Opens the company detail screen with the company's memberId and name plus fixed getType and
     * mGetType values.
     */
    private void startCircleIndustryMyInfoActivity(String mall_user_registered_id, String companyName) {
        Intent intent = new Intent(this, CircleIndustryMyInfoActivity.class);
        intent.setAction("android.intent.action.VIEW");
        intent.putExtra("memberId", mall_user_registered_id);
        intent.putExtra("name", companyName);
        intent.putExtra("getType", "0");
        intent.putExtra("mGetType", "5");
        startActivity(intent);
    }

    /**
     * 获取数据
     *
     * @param type 0：正常刷新 2：加载更多
     */
    private void getData(final int type) {
        String method = getResources().getString(R.string.Interface_getCompanyList);
        String timestamp = Sort.getTime();
        // memberId and mobile stay empty when db.selectById() is not positive, and the signature
        // is then computed over those empty values.
        String memberId = "";
        String mobile = "";
        if (db.selectById() > 0) {
            memberId = db.getUserInfo().userId;
            mobile = db.getUserInfo().userName;
        }
        String sign = Sort.sort(this, mobile, method, timestamp, memberId);
        String url = InterfaceUrl.fanUrl + method + ".ashx";
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageIndex", page + "");
        // Page size 30 is the same threshold the scroll listener compares EverySize against.
        params.put("pageSize", "30");
        params.put("keyword", keyword);
        params.put("log", AccessRecord.longitude);
        params.put("lat", AccessRecord.latitude);
        params.put("phoneModel", AccessRecord.phonemodel);
        params.put("networkType", AccessRecord.networkType);
        params.put("systemVersion", Build.VERSION.RELEASE);
        if (db.selectById() > 0) {
            params.put("memberId", db.getUserInfo().userId);
        } else {
            params.put("memberId", "");
        }
        params.put("mobile", mobile);
        params.put("versions", getResources().getString(R.string.verson_movemain));
        params.put("termType", "2");
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // The loading dialog is dismissed first, whatever the status.
                LoadDiaLog.shapeLoadingDialog.dismiss();
                Log.e("企业列表", response);
                EnterpriseListModel model = new Gson().fromJson(response, EnterpriseListModel.class);
                // A refresh clears the list before the status is checked, so with a non-"1" status
                // the list ends up empty and setNo is shown.
                if (type == 0) {
                    data.clear();
                }
                    if (model.getStatus().equals("1")) {
                        EverySize = model.getData().size();
                        data.addAll(model.getData());
                    } else {
                        if (type == 2) {
                            // Rolls back the increment made by onLoad or the scroll listener; e.g.
                            // a failing page 3 returns page to 2, so the next load asks for 3
                            // again.
                            page -= 1;
                        }
                        ToastUtil.shortToast(HomeEnterpriselListActivity.this, model.getDesc());
                    }
                    if (homeEnterpriselListAdapter != null) {
                        homeEnterpriselListAdapter.notifyDataSetChanged();
                    }
                    // setNo or setYes switches the list's empty state, and completed ends the
                    // refresh or load indicator.
                    if (data.size() == 0) {
                        lv_enterprise.setNo();
                    } else {
                        lv_enterprise.setYes();
                    }
                    lv_enterprise.completed();
                }

                @Override
                public void onError (Call call, Exception e, int id){
                    // Same page rollback as for a failed status; the list is left as it was.
                    if (type == 2) {
                        page -= 1;
                    }
                    LoadDiaLog.shapeLoadingDialog.dismiss();
                    lv_enterprise.completed();
                }
            });
        }


        /**
         * The adapter wraps the data list itself, so changing data and then calling
         * notifyDataSetChanged is how the screen updates.
         */
        private void setlistItemAdapter () {
            homeEnterpriselListAdapter = new HomeEnterpriselNewAdapter(HomeEnterpriselListActivity.this, data);
            lv_enterprise.setAdapter(homeEnterpriselListAdapter);
        }
    }

/*
 * Shows a paged list of purchase requests from the server, filtered by a category tab and a search
 * keyword. onCreate inflates one root view and initView wires listeners, binds the adapter to
 * purchaseList and requests the categories. getClassData builds the tabs through getTabViews,
 * which selects the first tab and starts the first load. getData posts a signed form with the
 * page, classId and keyword, then replaces or extends purchaseList, which the adapter reads from
 * directly. The page, classId and EverySize fields link the tab clicks, the scroll and load
 * listeners, and each response.
 */
package com.tellalin.fan.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.google.gson.jpush.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.homepage.HomePurchaseListInfoActivity;
import com.tellalin.fan.activity.homepage.HomeReleasePurchaseActivity;
import com.tellalin.fan.activity.homepage.HomeShopsWebviewActivity;
import com.tellalin.fan.MainActivity;
import com.tellalin.fan.adapter.nnew.HomePurchaseListNewAdapter;
import com.tellalin.fan.application.AccessRecord;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.modelnew.GetClassListModel;
import com.tellalin.fan.modelnew.SupplyListModel;
import com.tellalin.fan.utils.DimenUtils;
import com.tellalin.fan.utils.ToastUtil;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.view.ColorTrackView;
import com.tellalin.fan.view.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PurchaseListFragment extends BaseFragment implements View.OnClickListener {
    private XRecyclerView mListView;
    private EditText et_keyword;
    private DbHelper db;
    /**
     * One-based page index sent as pageIndex; OnReshData resets it to 1, and each next-page
     * request increments it before calling getData.
     */
    private int page = 1;
    private HomePurchaseListNewAdapter purchaseListAdapter;
    /**
     * The adapter holds this same list object, so rows change by mutating it and calling
     * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    List<SupplyListModel.data> purchaseList = new ArrayList<>();
    /**
     * Entry j belongs to the j-th child of home_tab_ll, because getTabViews adds one tab per entry
     * in order; the tab click handler depends on that match.
     */
    List<GetClassListModel.data> ClassList = new ArrayList<>();
    private String classId = "";
    private LinearLayout home_tab_ll;
    private HorizontalScrollView home_scroll;
    private View mRootView;
    String userId;
    String phone;
    /**
     * Item count of the last successful page. The scroll listener loads more only when this is at
     * least 30 (the pageSize), then sets it to 0 so further scrolling cannot request again until a
     * new response arrives.
     */
    int EverySize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once, with attachToRoot false, so the same view survives repeated onCreateView
        // calls; main_view only supplies layout params for inflation.
        mRootView = getActivity().getLayoutInflater().inflate(R.layout.home_purchase_list, (ViewGroup) getActivity().findViewById(R.id.main_view), false);
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached root may still be attached to an earlier container, and Android refuses to
        // add a view that already has a parent, so it is detached from there first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mRootView;
    }

    private void initView() {
        db = new DbHelper(getActivity());
        // A positive selectById count counts as logged in; otherwise empty strings are sent as
        // memberId and mobile and are used to build the sign.
        if (db.selectById() > 0) {
            userId = db.getUserInfo().userId;
            phone = db.getUserInfo().userName;
        } else {
            userId = "";
            phone = "";
        }
        mRootView.findViewById(R.id.purchase_ll_release).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_search).setOnClickListener(this);
        et_keyword = (EditText) mRootView.findViewById(R.id.et_keyword);
        home_scroll = (HorizontalScrollView) mRootView.findViewById(R.id.home_tab_scroll);
        home_tab_ll = (LinearLayout) mRootView.findViewById(R.id.home_tab_ll);
        mListView = (XRecyclerView) mRootView.findViewById(R.id.lv_purchaselist);
        mListView.setVerticalLinearLayout();
        Log.e("求购" , purchaseList.size()+"---initView----");
        // Must run before the item click listener below, which dereferences purchaseListAdapter.
        setlistItemAdapter();
        // The list itself is not requested here; its first load starts when the first category tab
        // is built.
        getClassData();
        mListView.setOnRefreshLoadListener(new XRecyclerView.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                OnReshData();
            }

            @Override
            public void onLoad() {
                // Manual load-more: move to the next page and append with type 2.
                page = page + 1;
                getData(2);
            }
        });

        purchaseListAdapter.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setItemClick(position);
            }
            @Override
            public void onItemLongClick(View view, int position) {}
        });
        mListView.setOnRefreshLoadRecyclerViewScrollListener(new XRecyclerView.OnRefreshLoadRecyclerViewScrollListener() {

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Pre-fetch when the first visible row reaches two thirds of the loaded rows, e.g.
                // with 30 rows the threshold is (30/3)*2 = 20, so page 2 is requested once row 20
                // is at the top.
                if (view.getChildLayoutPosition(view.getChildAt(0)) >= (purchaseList.size() / 3) * 2) {
                    if (EverySize >= 30) {
                        EverySize = 0;
                        page = page + 1;
                        getData(2);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int state) {
            }
        });
        et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the keyword reloads page 1 without a filter; non-empty text waits for
                // the search button.
                if (et_keyword.getText().toString().length() == 0) {
                    OnReshData();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Publishing needs a login (else the login dialog) and InterfaceUrl.IsPerfectInfo
            // (else the complete-profile hint).
            case R.id.purchase_ll_release:
                // 发布求购信息
                int i = db.selectById();
                if (i > 0) {
                    if (!InterfaceUrl.IsPerfectInfo) {//如果没有完善信息
                        CheckLoginDialog.HintPerfectInfo(getActivity());
                    }else{
                        startActivity(new Intent(getActivity(),
                                HomeReleasePurchaseActivity.class));
                    }
                } else {
                    CheckLoginDialog.exitDialog(getActivity());
                }
                break;
            case R.id.tv_search:
                // Search reloads from page 1, using the current keyword.
                OnReshData();
                break;
        }
    }

    /**
     * Type 0 makes the response replace the list rather than extend it.
     */
    private void OnReshData() {
        page = 1;
        getData(0);
    }

    /**
     * type 0 clears purchaseList before adding the response; any other value appends, and 2 is
     * used for paging.
     */
    private void getData(final int type) {
        String methodName = getResources().getString(R.string.Interface_getApplyList);
        String time = Sort.getTime();
        // The sign is computed from the same time value that is sent as timestamp, so the two must
        // come from this single call.
        String sign = Sort.sort(getActivity(), phone, methodName, time, userId);
        String url = InterfaceUrl.fanUrl + methodName + ".ashx";
        Map<String, String> map = new HashMap<>();
        map.put("memberId", userId);
        map.put("mobile", phone);
        map.put("versions", getResources().getString(R.string.verson_movemain));//版本号
        map.put("termType", "2");//终端类型
        map.put("timestamp", time);//时间戳
        map.put("sign", sign);//签名
        map.put("pageIndex", page + "");
        // Kept equal to the 30 checked against EverySize in the scroll listener; change both
        // together.
        map.put("pageSize", "30");
        map.put("keyword", et_keyword.getText().toString());
        map.put("tid", "1");
        map.put("classId", classId);//栏目ID
        map.put("log", AccessRecord.longitude);//经度
        map.put("lat", AccessRecord.latitude);//纬度
        map.put("phoneModel",AccessRecord.phonemodel);//手机型号
        map.put("networkType",AccessRecord.networkType);//联网方式
        map.put("systemVersion",Build.VERSION.RELEASE);//系统版本
        OkHttpUtils.post().url(url).params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the list is only redrawn and the refresh/load indicator
                        // stopped; purchaseList is left as it was.
                        if (purchaseListAdapter != null) {
                            purchaseListAdapter.notifyDataSetChanged();
                        }
                        mListView.completed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        SupplyListModel model = new Gson().fromJson(response,
                                SupplyListModel.class);
                        // Clearing happens before the status check, so a refresh whose status is
                        // not "1" leaves an empty list and shows the empty state.
                        if (type == 0) {
                            purchaseList.clear();
                        }
                        if (model.getStatus().equals("1")) {
                            // Only a successful response updates EverySize, which is what
                            // re-enables scroll pre-fetching.
                            EverySize = model.getData().size();
                            purchaseList.addAll(model.getData());
                        } else {
                            ToastUtil.shortToast(getActivity(),
                                    model.getDesc());
                        }
                        // The empty-state view follows the total list size, not the size of this
                        // page.
                        if (purchaseList.size() == 0) {
                            mListView.setNo();
                        } else {
                            mListView.setYes();
                        }
                        if (purchaseListAdapter != null) {
                            purchaseListAdapter.notifyDataSetChanged();
                        }
                        mListView.completed();
                    }
                });
    }

    private void setlistItemAdapter() {
        purchaseListAdapter = new HomePurchaseListNewAdapter(getActivity(), purchaseList);
        mListView.setAdapter(purchaseListAdapter);
    }

    /**
     * i is a position in purchaseList as reported by the adapter's click listener.
     */
    private void setItemClick(int i) {
        if (db.selectById() > 0) { // 判断是否登录
            // Ad rows with isAd "1" open the first ad's shop page, but only when the ad list is
            // non-empty and that shop URL is non-empty; otherwise the tap does nothing.
            if ("1".equals(purchaseList.get(i).getIsAd())) {
                if (purchaseList.get(i).getAdList() != null && !purchaseList.get(i).getAdList().isEmpty()
                        && !TextUtils.isEmpty(purchaseList.get(i).getAdList().get(0)
                        .getShopUrl())) {// 进入广告店铺
                    startActivity(new Intent(getActivity(), HomeShopsWebviewActivity.class).putExtra(
                            "url", purchaseList.get(i).getAdList().get(0).getShopUrl())
                            .putExtra("memberId", purchaseList.get(i).getAdList().get(0).getMemberId())
                            .putExtra("title", purchaseList.get(i).getAdList().get(0).getCompanyName()));
                }
            } else {// 进入详情
                // Ordinary rows open the detail screen keyed by applyInfoId.
                Intent intent = new Intent(getActivity(),
                        HomePurchaseListInfoActivity.class);
                intent.putExtra("infoId", purchaseList.get(i).getApplyInfoId());
                startActivity(intent);
            }
        } else {
            CheckLoginDialog.exitDialog(getActivity());
        }
    }

    private void getClassData() {
        String methodName = getResources().getString(R.string.Interface_getApplyClass);
        String time = Sort.getTime();
        String sign = Sort.sort(getActivity(), phone, methodName, time, userId);
        String url = InterfaceUrl.fanUrl + methodName + ".ashx";
        Map<String, String> map = new HashMap<>();
        // leval "2" and getPage "1" are sent as fixed values with every category request.
        map.put("leval", "2");
        map.put("memberId", userId);
        map.put("mobile", phone);
        map.put("versions", getResources().getString(R.string.verson_movemain));//版本号
        map.put("termType", "2");//终端类型
        map.put("timestamp", time);//时间戳
        map.put("sign", sign);//签名
        map.put("getPage", "1");
        OkHttpUtils.post().url(url).params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        GetClassListModel model = new Gson().fromJson(response,
                                GetClassListModel.class);
                        // Only a status of "1" replaces the categories and rebuilds the tabs; any
                        // other status keeps the current tabs.
                        if (model.getStatus().equals("1")) {
                            ClassList.clear();
                            ClassList.addAll(model.getData());
                            getTabViews();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    private void getTabViews() {
        int maxCou = ClassList.size();
        // Old tabs are removed first so a repeated response does not duplicate them.
        home_tab_ll.removeAllViews();
        for (int i = 0; i < maxCou; i++) {
            ColorTrackView ctv_tab = new ColorTrackView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DimenUtils.dp2px(5, getActivity());
            params.rightMargin = DimenUtils.dp2px(5, getActivity());
            ctv_tab.setLayoutParams(params);
            ctv_tab.setText(ClassList.get(i).getClassName());
            ctv_tab.setPadding(DimenUtils.dp2px(5, getActivity()), DimenUtils.dp2px(5, getActivity())
                    , DimenUtils.dp2px(5, getActivity()), DimenUtils.dp2px(5, getActivity()));
            // dp2px turns 16 into a pixel count for the current display, which is passed to
            // ColorTrackView as its text size.
            ctv_tab.setTextSize(DimenUtils.dp2px(16, getActivity()));
            ctv_tab.setTextOriginColor(Color.BLACK);
            ctv_tab.setTextChangeColor(getActivity().getResources().getColor(
                    R.color.blue_btn_normal));
            ctv_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exactly one tab, the clicked one, gets progress 1 (the highlight colour);
                    // every other child is reset to 0.
                    for (int j = 0; j < home_tab_ll.getChildCount(); j++) {
                        if (v == home_tab_ll.getChildAt(j)) {
                            ((ColorTrackView) home_tab_ll.getChildAt(j)).setProgress(1);
                            // Centers the clicked tab: its left edge plus half its width minus
                            // half the value from DimenUtils.initWidth, e.g. left 400, width 100
                            // and 720 give 400 + 50 - 360 = 90.
                            int scrollX = (int) (home_tab_ll.getChildAt(j).getLeft() + (home_tab_ll.getChildAt(j).getWidth() / 2) - (DimenUtils.initWidth(getActivity()) / 2));
                            home_scroll.smoothScrollTo(scrollX, 0);
                            // Index j reads the category at the same position as the clicked
                            // child, then the list reloads from page 1 for it.
                            classId = ClassList.get(j).getClassId();
                            OnReshData();
                        } else {
                            ((ColorTrackView) home_tab_ll.getChildAt(j)).setProgress(0);
                        }
                    }
                }
            });
            // The first tab starts selected and its classId drives the initial list request.
            if (i == 0) {
                ctv_tab.setProgress(1);
                classId = ClassList.get(0).getClassId();
                OnReshData();//数据的请求
            } else {
                ctv_tab.setProgress(0);
            }
            home_tab_ll.addView(ctv_tab);
        }
    }

}

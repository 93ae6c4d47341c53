/*
 * Shows a paged, searchable, region-filtered list of circle posts, with a scrolling notice strip,
 * a banner and a separate advertisement list above it. initData loads the first page. After that,
 * search, region choice, clearing the search box and refresh events all call autoRefresh on the
 * SmartRefreshLayout, whose onRefresh resets page to 0 and re-reads the keyword before calling
 * loadData. The fields page, keyWord and district and the refresh/LoadMore flags are shared state:
 * loadData reads them to build its request, and its response handler uses the flags to decide
 * whether to replace or extend circleBeanList. Tapping an item fetches its details before opening
 * the detail screen, and EventBus messages can refresh the list, delete entries or replace entries
 * in place.
 */
package com.tellalin.fan.ui.activity.circle;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.arealibrary.view.AreaLinkageMenuPoup;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.circle.CircleAdvertisementListRecyclerAdapter;
import com.tellalin.fan.adapter.circle.CircleListRecyclerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.bus.CircleListBus;
import com.tellalin.fan.bus.CircleRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.advertisement.AdvertisementBean;
import com.tellalin.fan.entity.advertisement.AdvertisementListBean;
import com.tellalin.fan.entity.circle.CircleBean;
import com.tellalin.fan.entity.circle.CircleDetailsBean;
import com.tellalin.fan.entity.circle.CircleListBean;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utlis.NoticeUtil;
import com.tellalin.fan.utlis.SetAdvertisementViewUtil;
import com.tellalin.fan.utlis.SetViewPermissionDialogUtils;
import com.tellalin.fan.view.AutoPollRecyclerView;
import com.tellalin.fan.view.ClearWriteEditText;
import com.tellalin.fan.view.TitleBuilderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for both title bar buttons and receives region choices from the
 * area popup.
 */
public class CircleListActivity extends MyBaseActivity implements View.OnClickListener, AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener {


    @BindView(R.id.id_ll_list_search)
    LinearLayout mLLSearch;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.circle_list_keyword_et)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_tv_search)
    TextView mTvSearch;
    @BindView(R.id.id_recycler_view_circle_list)
    RecyclerView mRecyclerViewCircleList;
    @BindView(R.id.id_smart_refresh_layout_circle_list)
    SmartRefreshLayout mSmartRefreshLayout;

    CircleListRecyclerAdapter circleListRecyclerAdapter;

    /**
     * Set by the load-more handler and cleared on every response path; tells the loadData response
     * to append the page, or on failure to step page back.
     */
    boolean LoadMore = false;
    /**
     * Marks that the pending loadData response should replace the whole list rather than append to
     * it.
     */
    boolean refresh = false;
    /**
     * List handed to CircleListRecyclerAdapter; it is only changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    List<CircleBean> circleBeanList = new ArrayList<>();
    private AreaLinkageMenuPoup mAreaPopupWindow;
    @BindView(R.id.id_ll_old_express_news)
    LinearLayout mLlOldExpressNews;
    @BindView(R.id.id_tv_old_express_news)
    AutoPollRecyclerView mRecyclerViewOldExpressNews;
    @BindView(R.id.id_recycler_view_circle_advertisement_list)
    RecyclerView mRecyclerViewCircleAdvertisementList;
    /**
     * Zero-based page index sent with each list request; e.g. the first load sends 0, each
     * load-more adds 1, and a failed load-more steps it back.
     */
    private int page = 0;
    /**
     * Region filter sent as district; empty means no filter, which is also what the nationwide
     * choice maps to.
     */
    private String district = "";
    /**
     * Advertisements from the last successful ad-list response, given to the ad adapter.
     */
    private List<AdvertisementBean> content;
    @BindView(R.id.id_iv_advertisement)
    BannerView bannerView;

    /**
     * Search text sent as title; kept non-null, "" when there is no search.
     */
    private String keyWord = "";
    private ArrayList<String> imageList;

    @Override
    protected int initLayout() {
        return R.layout.activity_circle_list;
    }

    /**
     * The title bar is built in initView through TitleBuilderView instead.
     */
    @Override
    protected void initTitle() {
    }

    @Override
    protected boolean registerEventBus() {
        // Turns on EventBus registration so the two @Subscribe onEvent methods below receive
        // messages.
        return true;
    }

    @Override
    protected void initView() {
        //设置列表管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        // Each RecyclerView needs its own LayoutManager instance, because one manager cannot be
        // attached to two views.
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewCircleAdvertisementList.setLayoutManager(mLayoutManager);
        LinearLayoutManager mLayoutManager0 = new LinearLayoutManager(mActivity);
        mLayoutManager0.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewCircleList.setLayoutManager(mLayoutManager0);
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, null);
        new TitleBuilderView(this)
                .setMiddleTitleText("圈子")
                .setRightText("免费发布")
                .setRightTextListener(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this);

    }

    @Override
    protected void initData() {

        //老快报
        NoticeUtil.setNoticeView(mLlOldExpressNews, mRecyclerViewOldExpressNews, mActivity,"5");

        //从其他页面获取搜索关键字
        if (!TextUtils.isEmpty(keyWord = mActivity.getIntent().getStringExtra("keyWord"))) {
            mEtSearch.setText(keyWord);
        } else {
            keyWord = "";
        }
        //设置适配器
        setCircleRecyclerAdapter();
        //网络请求
        page = 0;
        // The request is queued before the flag is set; the response is handled later, so it still
        // sees refresh true and replaces the empty list.
        loadData();
        refresh = true;

        //广告位
        new SetAdvertisementViewUtil(
                mActivity, bannerView, 5, 2
        ).loadSupplyDemandAdvertisement("5", "2147483647");

        //加载广告列表
        loadSupplyDemandAdvertisement();
    }

    //?position=5&size=10&page=0&type=1
    private void loadSupplyDemandAdvertisement() {
        // Fixed query with no paging: page 0 with 10 items, position "5", type "1".
        Map<String, String> map = new HashMap<>();
        map.put("position", "5");
        map.put("size","10");
        map.put("page","0");
        map.put("type","1");
        GetBuilder getBuilder = OkHttpUtils.get();
        // The header is added only when a token exists, so requests without a login carry no
        // Authorization header.
        if(StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/ad/getList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("广告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("广告列表" + response);
                        AdvertisementListBean advertisementListBean = JSON.parseObject(response, AdvertisementListBean.class);
                        String code = advertisementListBean.getCode();
                        // "000" is the success code checked by every request here; any other code
                        // leaves the ad list untouched.
                        if ("000".equals(code)) {
                            content = advertisementListBean.getData().getContent();
                            // A null or empty result leaves the ad RecyclerView without an
                            // adapter.
                            if (content != null && content.size() > 0) {
                                setCircleAdvertisementListRecyclerAdapter();
                            }
                        }
                    }

                });
    }

    //广告圈子列表
    private void setCircleAdvertisementListRecyclerAdapter() {
        // A new adapter is built for every successful response.
        CircleAdvertisementListRecyclerAdapter circleAdvertisementListRecyclerAdapter = new CircleAdvertisementListRecyclerAdapter(mActivity, content);
        mRecyclerViewCircleAdvertisementList.setAdapter(circleAdvertisementListRecyclerAdapter);
    }

    /**
     * Binds circleBeanList to the list view and sends item taps to the detail lookup.
     */
    private void setCircleRecyclerAdapter() {

        //设置适配器
        circleListRecyclerAdapter = new CircleListRecyclerAdapter(mActivity, circleBeanList);
        mRecyclerViewCircleList.setAdapter(circleListRecyclerAdapter);

        //实现 Item 点击监听
        circleListRecyclerAdapter.setOnItemClickListener((view, position) -> {

            // Ignores rapid repeated taps so one tap sends only one detail request.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }

            getCircleDetailsActivity(position);

        });

    }

    /**
     * Fetches the tapped circle's details first; the outcome decides between opening the detail
     * screen and showing a permission dialog.
     */
    private void getCircleDetailsActivity(int position) {

        // The adapter position indexes circleBeanList directly, so the list and the adapter must
        // stay in step.
        String circleId = circleBeanList.get(position).getId();
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);
        LogUtils.i(map.toString());
        String access_token = JGApplication.getAccess_token();
        GetBuilder getBuilder = OkHttpUtils.get();
        if(StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "获得失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        CircleDetailsBean circleDetailsBean = JSON.parseObject(response, CircleDetailsBean.class);
                        String code = circleDetailsBean.getCode();
                        if ("000".equals(code)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("circleId", circleId);
                            bundle.putSerializable("CircleDetailsBean", circleDetailsBean);
                            UiManager.startActivity(mActivity, CircleDetailsActivity.class, bundle);
                        } else {
                            // A non-success code does not open the screen; the dialog gets both
                            // the list item and the server response.
                            new SetViewPermissionDialogUtils(mActivity)
                                    .setCircleViewPermissionDialog(circleBeanList.get(position), circleDetailsBean);
                        }
                    }

                });
    }

    @Override
    protected void initListener() {

        mAreaPopupWindow.setOnAreaPopClickListener(this);

        //实现刷新监听
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances first so loadData sends the next page index; e.g. after page 0 this
                // requests page 1.
                page++;
                //获得搜索关键字
                keyWord = mEtSearch.getText().toString().trim();
                loadData();
                // Set after the request is queued; the response arrives later and sees the flag,
                // so the page is appended.
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state that isLast set, so load-more works again after a
                // refresh.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                //获得搜索关键字
                keyWord = mEtSearch.getText().toString().trim();
                loadData();
                refresh = true;
                //广告位
                new SetAdvertisementViewUtil(
                        mActivity, bannerView, 5, 2
                ).loadSupplyDemandAdvertisement("5", "2147483647");


            }
        });

        //编辑框监听
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Acts only when the box becomes empty while a keyword is active; e.g. after
                // searching "abc" and clearing it, keyWord becomes "" and the list reloads
                // unfiltered from page 0. Clearing with no active keyword does nothing.
                if (s.length() == 0 && StringUtils.isNotEmpty(keyWord)) {
                    keyWord = "";
                    mSmartRefreshLayout.autoRefresh();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    /**
     * 加载数据
     */
    private void loadData() {

        // Request parameters come from the shared fields: page index, 10 per page, title keyword,
        // district filter and a fixed status of "1".
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("size", "10");
        map.put("title", keyWord);
        map.put("district", district);
        map.put("status", "1");
        LogUtils.i(map.toString());

        GetBuilder getBuilder = OkHttpUtils.get();
        if(StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/circle/getList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the load-more increment so the next attempt asks for the same
                        // page; e.g. page 1 fails, page returns to 0, and the next load-more
                        // requests 1 again.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        // Both finish calls run because this handler does not know which animation
                        // is active; calling both stops whichever one is running.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子列表" + response);
                        CircleListBean circleListBean = JSON.parseObject(response, CircleListBean.class);
                        // A response without a body or without data is handled exactly like a
                        // network error.
                        if (circleListBean == null || circleListBean.getData() == null) {
                            if (LoadMore) {
                                page--;
                            }
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                            return;
                        }
                        List<CircleBean> circleBeans = circleListBean.getData().getContent();
                        // Rebuilds the adapter if it was never set, so the notify calls below have
                        // an adapter to act on.
                        if (circleListRecyclerAdapter == null) {
                            setCircleRecyclerAdapter();
                        }
                        // If neither flag is set, the returned items are dropped and only the
                        // layout animations are finished.
                        if (refresh) {
                            circleBeanList.clear();
                            circleBeanList.addAll(circleBeans);
                            circleListRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {
                            circleBeanList.addAll(circleBeans);
                            circleListRecyclerAdapter.notifyDataSetChanged();
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // The last page switches load-more off until the next onRefresh calls
                        // resetNoMoreData.
                        if (circleListBean.getData().isLast()) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                });

    }

    @OnClick({R.id.id_tv_address, R.id.id_tv_search})
    public void onViewClicked(View view) {
        // The address label toggles the region popup, anchored to the search row; the search label
        // starts a refresh with the typed keyword.
        switch (view.getId()) {
            case R.id.id_tv_address:

                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                if (!mAreaPopupWindow.isShowing()) {
                    mAreaPopupWindow.show(mLLSearch, 0, 0);
                } else {
                    mAreaPopupWindow.dismiss();
                }
                break;
            case R.id.id_tv_search:

                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                //获取搜索关键字
                keyWord = mEtSearch.getText().toString();

                if (TextUtils.isEmpty(keyWord)) {
                    keyWord = "";
                }
                mSmartRefreshLayout.autoRefresh();
                break;
        }
    }


    @Override
    public void onClick(View v) {

        // Handles the title bar set up in initView: the left icon closes the screen and the right
        // text opens publishing.
        switch (v.getId()) {
            case R.id.title_left_imageview:

                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                finish();
                break;

            case R.id.title_right_textview:

                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                // The release screen opens only when the login check passes and then the data
                // check also returns true.
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再发布信息。")) {
                    if (!CheckLoginDialog.isTheDataPerfect(mActivity)) {
                        return;
                    }
                    UiManager.startActivity(mActivity, CircleReleaseActivity.class);
                }

                break;
        }

    }

    @Override
    public void OnLinkageMenuClickListener(String province, String district) {
        mTvAddress.setText(district);


        this.district = district;

        // The nationwide choice clears the filter, so no district is sent in practice.
        if ("全国".equals(district)) {
            this.district = "";
        }
        page = 1;
        mAreaPopupWindow.dismiss();
        // Closes the popup and reloads the list through the same refresh path, with the new
        // district.
        mSmartRefreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleListBus bus) {
        // Each event is passed to a new CircleListActions, which is given the search box.
        new CircleListActions(mActivity, mEtSearch).onEvent(bus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleRefreshBus bus) {
        int type = bus.getType();
        String circleId = bus.getCircleId();
        // Types 1 to 3 are handled; any other type is ignored.
        switch (type) {
            case 1://刷新
                mSmartRefreshLayout.autoRefresh();
                break;

            case 2://删除一个位置并刷新
                circleDelete(circleId);
                break;

            case 3://替换刷新
                circleReplace(circleId);
                break;
        }
    }

    /**
     * Removes every entry with a matching id locally, without a server call, then redraws the
     * whole list.
     */
    private void circleDelete(String id) {
        Iterator<CircleBean> iterator = circleBeanList.iterator();
        while (iterator.hasNext()) {
            CircleBean circleBean = iterator.next();
            if (circleBean.getId().equals(id)) {
                iterator.remove();
            }
        }
        circleListRecyclerAdapter.notifyDataSetChanged();
    }

    //只刷新一个位置
    private void circleReplace(String circleId) {
        // Fetches the latest data for one circle and swaps it into the list. On a network error it
        // shows a toast; a non-success code leaves the list as it was.
        LogUtils.i("circleReplace");
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);
        String access_token = JGApplication.getAccess_token();
        GetBuilder getBuilder = OkHttpUtils.get();
        if(StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "获得失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        CircleDetailsBean circleDetailsBean = JSON.parseObject(response, CircleDetailsBean.class);
                        String code = circleDetailsBean.getCode();
                        if ("000".equals(code)) {
                            CircleBean circleBean = circleDetailsBean.getData();
                            addData(circleBean, circleId);
                            circleListRecyclerAdapter.notifyDataSetChanged();
                        }
                    }

                });
    }

    /**
     * Replaces every entry whose id matches with the fetched bean; nothing is inserted when no
     * entry matches.
     */
    private void addData(CircleBean circleBean, String circleId) {
        for (int i = 0; i < circleBeanList.size(); i++) {
            if (circleId.equals(circleBeanList.get(i).getId())) {
                circleBeanList.set(i, circleBean);
            }
        }
    }

    @Override
    protected void initBundle() {

    }


}

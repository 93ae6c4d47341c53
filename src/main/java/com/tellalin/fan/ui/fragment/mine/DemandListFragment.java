/*
 * Shows a paged list of supply/demand posts filtered by a category tab and a search keyword,
 * together with an ad banner, a scrolling notice strip, pull-to-refresh and load-more. Category
 * tabs come from the server, led by a synthetic entry with an empty id; selecting a tab sets
 * mClassifyID and reloads page 0. The refresh and LoadMore flags tell the loadData callback
 * whether to replace or append, and requestSeq lets only the newest request's reply change the
 * list. Tapping a row opens its details, and the title's right text opens the release screen after
 * login and profile checks.
 */
package com.tellalin.fan.ui.fragment.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.base.BaseFragment;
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
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.supply.SupplyDemandRecyclerAdapter;
import com.tellalin.fan.bus.DemandRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.advertisement.AdvertisementBean;
import com.tellalin.fan.entity.classification.AllClassificationBean;
import com.tellalin.fan.entity.classification.AllClassificationContentBean;
import com.tellalin.fan.entity.supply.SupplyDemandBean;
import com.tellalin.fan.entity.supply.SupplyDemandListBean;
import com.tellalin.fan.ui.activity.supply.SupplyDemandDetailsActivity;
import com.tellalin.fan.ui.activity.supply.SupplyDemandReleaseActivity;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utlis.NoticeUtil;
import com.tellalin.fan.utlis.SetAdvertisementViewUtil;
import com.tellalin.fan.view.AutoPollRecyclerView;
import com.tellalin.fan.view.ClearWriteEditText;
import com.tellalin.fan.view.TitleBuilderView;
import com.tellalin.fan.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener only for the title bar's right text, which initView registers.
 */
public class DemandListFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.id_iv_advertisement)
    BannerView bannerView;//广告
    @BindView(R.id.id_tab_supply_demand)
    TabLayout mTabSupplyDemand;
    @BindView(R.id.id_recycler_view_demand_supply)
    RecyclerView mRecyclerViewSeek;
    @BindView(R.id.id_smart_refresh_layout_demand_supply)
    SmartRefreshLayout mSmartRefreshLayout;
    //搜索关键字
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_tv_search)
    TextView mSearchTv;

    /* 滚动新闻*/
    @BindView(R.id.id_tv_old_express_news)
    AutoPollRecyclerView mRecyclerViewOldExpressNews;
    @BindView(R.id.id_ll_old_express_news)
    LinearLayout mLlOldExpressNews;

    private TitleBuilderView mTitleView;

    private ArrayList<TabLayout.Tab> mTabList;
    private ArrayList<String> mTitleDatas;
    /**
     * Category id sent as the category parameter. It is empty for the synthetic first tab, and
     * also empty when no categories were loaded.
     */
    private String mClassifyID = "";

    /**
     * Server categories with a synthetic entry inserted at index 0. Tab i corresponds to entry i.
     */
    private List<AllClassificationContentBean> oneLevelClassificationList = new ArrayList<>();

    List<SupplyDemandBean> supplyDemandBeans = new ArrayList<>();
    SupplyDemandRecyclerAdapter supplyDemandRecyclerAdapter;
    /**
     * Search text last taken from the box. It is sent as the title parameter and checked by the
     * text watcher.
     */
    private String keyWord = "";
    private int page = 0;
    /**
     * refresh means the next accepted reply replaces the list, and LoadMore means it appends. Both
     * are cleared when the newest request finishes.
     */
    private boolean LoadMore = false, refresh = false;
    /**
     * Each loadData call increments this counter, and its callbacks act only if no newer call
     * followed. Example: a refresh sends seq 3, then a tab switch sends seq 4. The reply to 3 is
     * ignored, and only the reply to 4 updates the list and flags.
     */
    private int requestSeq = 0;
    private ArrayList<String> imageList;
    private List<AdvertisementBean> content;


    @Override
    protected int initLayout() {
        return R.layout.activity_demand_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mActivity);
        //设置方向 竖直
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //RecyclerView设置分割线
        mRecyclerViewSeek.addItemDecoration(new DividerItemDecoration(mActivity,
                DividerItemDecoration.VERTICAL));
        //设置layoutManager
        mRecyclerViewSeek.setLayoutManager(layoutManager);


        // Registers this fragment as the click listener for the right text, so those clicks are
        // handled in onClick.
        mTitleView = new TitleBuilderView(getContentView())
                .setLeftImageRes(0)
                .setMiddleTitleText("采购")
                .setRightText("免费发布")
                .setRightTextListener(this);

    }

    @Override
    protected void initData() {
        // refresh is set before any request is sent, so onLoadMore refuses to page until the first
        // list reply clears it.
        setSupplyRecyclerAdapter();
        page = 0;
        keyWord = mEtSearch.getText().toString().trim();
        refresh = true;

        //加载广告轮播
        SetAdvertisementViewUtil setAdvertisementViewUtil = new SetAdvertisementViewUtil(mActivity, bannerView, 5, 2);
        setAdvertisementViewUtil.loadSupplyDemandAdvertisement("4","2147483647");
        NoticeUtil.setNoticeView(mLlOldExpressNews, mRecyclerViewOldExpressNews, mActivity, "4");

        // The first page of data loads only after the categories arrive, when setTabSupplyDemand
        // selects tab 0 and calls loadData, or without a category when their request fails.
        getClassificationModule();

    }

    /**
     * Requests the category roots with page 0 and a size equal to the largest int. On code "000"
     * it rebuilds oneLevelClassificationList with a leading entry that has an empty id, then
     * builds the tabs. A reply with any other code builds no tabs and loads no list.
     */
    private void getClassificationModule() {
        Map<String, String> map = new HashMap<>();
        map.put("module", "6");
        map.put("page", "0");
        map.put("size", "2147483647");
        LogUtils.i(map.toString());
        GetBuilder getBuilder = OkHttpUtils
                .get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/category/getList/root/all"))
                .params(map)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("供求分类" + e.toString());
                        setOneClassificationData(0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供求分类" + response);
                        AllClassificationBean classificationBean = JSON.parseObject(response, AllClassificationBean.class);
                        if ("000".equals(classificationBean.getCode())) {
                            // The list is cleared first so that repeated replies don't stack
                            // duplicate categories.
                            oneLevelClassificationList.clear();
                            oneLevelClassificationList.addAll(classificationBean.getData().getContent());
                            AllClassificationContentBean contentBean = new AllClassificationContentBean();
                            contentBean.setCategoryName("全部");
                            contentBean.setId("");
                            oneLevelClassificationList.add(0,contentBean);
                            setTabSupplyDemand();
                        }
                    }
                });
    }

    /**
     * Builds one tab per category name in list order, selects the first tab, and loads its data.
     * The selection listener is attached afterwards, so this initial selection does not pass
     * through the listener.
     */
    private void setTabSupplyDemand() {
        mTitleDatas = new ArrayList<>();
        for (AllClassificationContentBean contentBean : oneLevelClassificationList) {
            mTitleDatas.add(contentBean.getCategoryName());
        }
        // 设置TabLayout的模式
        mTabSupplyDemand.setTabMode(TabLayout.MODE_SCROLLABLE);
        // 设置TabLayout标签的文本内容
        mTabList = new ArrayList<>();
        for (String s : mTitleDatas) {
            mTabList.add(mTabSupplyDemand.newTab().setText(s));
        }
        for (TabLayout.Tab tab : mTabList) {
            mTabSupplyDemand.addTab(tab);
        }

        // 设置TabLayout标签的选中监听事件
        mTabSupplyDemand.selectTab(mTabList.get(0));
        setOneClassificationData(0);
        mTabSupplyDemand.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab is mapped back to its category by its text. If two categories share a
                // name, indexOf picks the earlier one.
                String value = tab.getText().toString();
                int index = mTitleDatas.indexOf(value);
                setOneClassificationData(index);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    /**
     * Sets mClassifyID from the given list position, or to empty when the list is empty, as it is
     * after a failed category request. It then reloads page 0 in replace mode. position must be a
     * valid index whenever the list is non-empty.
     */
    private void setOneClassificationData(int position) {
        if (oneLevelClassificationList.size() > 0) {
            mClassifyID = oneLevelClassificationList.get(position).getId();
        } else {
            mClassifyID = "";
        }
        page = 0;
        refresh = true;
        loadData();

    }

    private void setSupplyRecyclerAdapter() {

        // supplyDemandBeans is never replaced, so get(position) in the click handler reads the
        // same rows that replies fill.
        supplyDemandRecyclerAdapter = new SupplyDemandRecyclerAdapter(mActivity, supplyDemandBeans);
        mRecyclerViewSeek.setAdapter(supplyDemandRecyclerAdapter);
        supplyDemandRecyclerAdapter.setOnItemClickListener((v, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", "" + supplyDemandBeans.get(position).getId());
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
        });


    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // While a refresh is still pending, load-more ends at once without advancing page,
                // so an appended page cannot mix with a page-0 reload.
                if (refresh) {
                    refreshlayout.finishLoadMore();
                    return;
                }
                page++;
                // Re-reads the box, so load-more uses its current text even if Search was not
                // tapped.
                keyWord = mEtSearch.getText().toString().trim();
                loadData();
                // loadData only queues the request, so LoadMore is set before its callback checks
                // it.
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Turns load-more back on, restarts at page 0, and reloads the ad banner together
                // with the list.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                keyWord = mEtSearch.getText().toString().trim();
                refresh = true;
                SetAdvertisementViewUtil setAdvertisementViewUtil = new SetAdvertisementViewUtil(mActivity, bannerView, 5, 1);
                setAdvertisementViewUtil.loadSupplyDemandAdvertisement("4","2147483647");
                loadData();
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //监听变化
                int length = s.length();
                // Acts only when the box becomes empty while a keyword is in use: keyWord is
                // cleared and a refresh reloads without a title filter. Typing new text loads
                // nothing until Search is tapped.
                if (length == 0 && StringUtils.isNotEmpty(keyWord)) {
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
     * Requests page `page` of 10 posts for mClassifyID and keyWord, with fixed supplyType and
     * status values. seq records which call this is, so replies from superseded calls change
     * nothing. Example: a load-more moves page from 1 to 2; if it fails, the error path sets page
     * back to 1.
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("category", mClassifyID);
        map.put("title", keyWord);
        map.put("size", "10");
        map.put("page", "" + page);
        map.put("supplyType", "4");
        map.put("status", "1");
        final int seq = ++requestSeq;
        GetBuilder getBuilder = OkHttpUtils
                .get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("采购列表" + e.toString());
                        // A superseded reply leaves the flags and indicators alone, because the
                        // newer request will finish them.
                        if (seq != requestSeq) {
                            return;
                        }
                        // page is rolled back only for a pure load-more; a refresh has already set
                        // page to 0.
                        if (LoadMore && !refresh) {
                            page--;
                        }
                        refresh=false;
                        LoadMore=false;
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("采购列表" + response);
                        if (seq != requestSeq) {
                            return;
                        }
                        SupplyDemandListBean supplyDemandListBean = JSON.parseObject(response, SupplyDemandListBean.class);
                        if (supplyDemandListBean == null || supplyDemandListBean.getData() == null) {
                            // A reply that parses to null or has no data reuses the error path;
                            // the raw text inside the exception only reaches the log.
                            onError(null, new IllegalStateException(String.valueOf(response)), id);
                            return;
                        }
                        List<SupplyDemandBean> content = supplyDemandListBean.getData().getContent();
                        if (supplyDemandRecyclerAdapter == null) {
                            setSupplyRecyclerAdapter();
                        }

                        // With else-if, a reply in refresh mode only replaces the list and never
                        // also appends.
                        if (refresh) {
                            supplyDemandBeans.clear();
                            supplyDemandBeans.addAll(content);
                            supplyDemandRecyclerAdapter.notifyDataSetChanged();
                        } else if (LoadMore) {
                            supplyDemandBeans.addAll(content);
                            supplyDemandRecyclerAdapter.notifyDataSetChanged();
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // The last page turns load-more off until onRefresh calls
                        // resetNoMoreData.
                        if (supplyDemandListBean.getData().isLast()) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }


    /**
     * Search needs non-empty trimmed text; otherwise a toast is shown and nothing loads. With text
     * present, autoRefresh fires onRefresh, which re-reads the box and loads page 0.
     */
    @OnClick({R.id.id_tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_search:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                keyWord = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtil.showShort(mActivity, "请输入您要搜索的内容！");
                    return;
                }
                if (TextUtils.isEmpty(keyWord)) {
                    keyWord = "";
                }
                mSmartRefreshLayout.autoRefresh();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_textview:
                //免费发布
                if(!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再发布信息。")){
                    return;
                }
                if(!CheckLoginDialog.isTheDataPerfect(mActivity)){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("titleName", "采购发布");
                UiManager.startActivity(mActivity, SupplyDemandReleaseActivity.class, bundle);
                break;
        }
    }


    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * When another screen posts a DemandRefreshBus, onRefresh reloads the banner and the list from
     * page 0.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DemandRefreshBus bus) {
        mSmartRefreshLayout.autoRefresh();
    }
}

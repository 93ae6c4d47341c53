/*
 * Shows the supply list. On start it loads the banner, the notice strip and the category list,
 * then builds one tab per category behind a "全部" tab that has an empty id. A tab change,
 * pull-to-refresh, a search, clearing the search box or a bus event each end in a page-0 loadData,
 * while load-more raises page by one and is refused while a page-0 load is pending. The shared
 * fields page, keyWord, mClassifyID and refresh carry the query between these entry points and the
 * asynchronous callbacks. Only the newest request, counted by requestSeq, may touch the list and
 * the refresh layout.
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
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.base.BaseFragment;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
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
import com.tellalin.fan.bus.SupplyRefreshBus;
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

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Supply list screen: a category tab row, keyword search and a paged list with pull-to-refresh and
 * load-more. The response handler replaces the list for page 0 and appends any later page, and only
 * the most recent request's response is applied.
 */
public class SupplyListFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_tv_search)
    TextView mSearchTv;
    @BindView(R.id.id_recycler_view_demand_supply)
    RecyclerView mRecyclerViewSeek;
    @BindView(R.id.id_smart_refresh_layout_demand_supply)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_tab_supply_demand)
    TabLayout mTabSupplyDemand;
    /**
     * Created in initData; loadData's response handler builds it again if it is still null.
     */
    SupplyDemandRecyclerAdapter supplyDemandRecyclerAdapter;
    @BindView(R.id.id_iv_advertisement)
    BannerView bannerView;
    @BindView(R.id.id_ll_old_express_news)
    LinearLayout mLlOldExpressNews;
    @BindView(R.id.id_tv_old_express_news)
    AutoPollRecyclerView mRecyclerViewOldExpressNews;

    /**
     * The adapter holds this list, so it is cleared and refilled in place and never replaced; item
     * clicks read ids from it by position.
     */
    List<SupplyDemandBean> supplyDemandBeans = new ArrayList<>();
    /**
     * Categories in tab order. Once loaded, index 0 is the added "全部" entry, so tab position i and
     * list index i match.
     */
    private List<AllClassificationContentBean> oneLevelClassificationList =new ArrayList<>();
    private List<AdvertisementBean> content;
    private TitleBuilderView mTitleView;
    private ArrayList<TabLayout.Tab> mTabList;
    private ArrayList<String> mTitleDatas;
    /**
     * An empty string means no category filter; it is sent as it stands in the category parameter.
     */
    private String mClassifyID = "";
    private String  areaID = "";
    private String  keyWord = "";
    /**
     * initData sets this to 0 before any request. A failed later page is rolled back so that the
     * next load-more asks for the same page again.
     */
    private int  page = 1;
    private int  EverySize;
    private boolean  LoadMore = false;
    /**
     * True while a page-0 load is pending. onLoadMore refuses to run while it is set, so an
     * appended page cannot land on a list that is about to be replaced. Either callback of the
     * newest request clears it.
     */
    private boolean refresh = false;
    /**
     * Every loadData raises this. A callback compares its captured copy with it and returns early
     * if a newer request has started; for example, a refresh sends 4, a tab switch sends 5, and
     * the late response for 4 is ignored.
     */
    private int requestSeq;
    private ArrayList<String> imageList;

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_list;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        WrapContentLinearLayoutManager demandSupplyLinearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        demandSupplyLinearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerViewSeek.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewSeek.setLayoutManager(demandSupplyLinearLayoutManager);
        mTitleView = new TitleBuilderView(getContentView())
                .setMiddleTitleText("供应")
                .setLeftImageRes(0)
                .setRightText("免费发布").setRightTextListener(this);

    }

    @Override
    protected void initData() {
        // The adapter must exist before any response arrives, because the callbacks notify it.
        setSupplyRecyclerAdapter();
        // page and refresh are set before the category request, so a load-more gesture is rejected
        // until the first list arrives.
        page=0;
        keyWord = mEtSearch.getText().toString().trim();
        refresh = true;
        new SetAdvertisementViewUtil(mActivity,bannerView,5,1)
                .loadSupplyDemandAdvertisement("2","2147483647");
        NoticeUtil.setNoticeView(mLlOldExpressNews,mRecyclerViewOldExpressNews,mActivity,"2");
        // The first list load is started from this request's callbacks, not from initData
        // directly.
        getClassificationModule();

    }

    //获取当前模块
    private void getClassificationModule() {
        HashMap<String, String> map = new HashMap<>();
        map.put("module", "6");
        map.put("page", "0");
        // Integer.MAX_VALUE as the size asks for every category in a single page.
        map.put("size", "2147483647");
        LogUtils.i(map.toString());
        GetBuilder getBuilder = OkHttpUtils.get();
        // The bearer header is added only when a token is stored; without one the request is sent
        // with no Authorization header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())){
            getBuilder.addHeader("Authorization","bearer"+JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/category/getList/root/all"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("供求分类"+e.toString());
                        // If no categories were loaded, the list still loads, with an empty
                        // category filter.
                        setOneClassificationData(0);
                    }
                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("供求分类" + response);
                        AllClassificationBean allClassificationBean = JSON.parseObject(response, AllClassificationBean.class);
                        // On any code other than "000" no tabs are built and no list request is
                        // made from here; a network error loads the list without a category.
                        if ("000".equals(allClassificationBean.getCode())){
                            oneLevelClassificationList.clear();
                            oneLevelClassificationList.addAll(allClassificationBean.getData().getContent());
                            AllClassificationContentBean allClassificationContentBean = new AllClassificationContentBean();
                            allClassificationContentBean.setCategoryName("全部");
                            allClassificationContentBean.setId("");
                            // Inserted at position 0 so that tab i maps to list index i, and its
                            // empty id clears the filter.
                            oneLevelClassificationList.add(0,allClassificationContentBean);
                            setTabSupplyDemand();
                        }
                    }
                });
    }

    private void setTabSupplyDemand() {
        mTitleDatas = new ArrayList<>();
        for (AllClassificationContentBean allClassificationContentBean:oneLevelClassificationList){
            mTitleDatas.add(allClassificationContentBean.getCategoryName());
        }
        mTabSupplyDemand.setTabMode(TabLayout.MODE_SCROLLABLE);
        LogUtils.i("分类返回的数据"+mTitleDatas);
        mTabList = new ArrayList<>();
        int tabCount = mTitleDatas.size();
        for (String title : mTitleDatas) {
            TabLayout.Tab newTab = mTabSupplyDemand.newTab().setText(title);
            mTabList.add(newTab);
        }
        for (TabLayout.Tab tab : mTabList) {
            mTabSupplyDemand.addTab(tab);
        }
        // The first tab is selected and its list loaded before the listener is attached, so this
        // initial selection does not start a second loadData.
        mTabSupplyDemand.selectTab(mTabList.get(0));
        setOneClassificationData(0);
        mTabSupplyDemand.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String s = tab.getText().toString();
                // The tab is mapped back to a category by its title text, so the first category
                // with that name is the one loaded.
                int index = mTitleDatas.indexOf(s);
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
     * Sets the category filter from a list index and starts a fresh page-0 load; with an empty
     * list the filter becomes empty whatever the index.
     */
    private void setOneClassificationData(int index) {

        LogUtils.i("oneLevelClassificationList" + oneLevelClassificationList);
        if (oneLevelClassificationList.size()>0){
            mClassifyID = oneLevelClassificationList.get(index).getId();
        }else {
            mClassifyID = "";
        }
        page = 0;
        refresh = true;
        loadData();
    }

    private void setSupplyRecyclerAdapter() {
        supplyDemandRecyclerAdapter = new SupplyDemandRecyclerAdapter(mActivity, supplyDemandBeans);
        mRecyclerViewSeek.setAdapter(supplyDemandRecyclerAdapter);
        supplyDemandRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped entry's id is passed as a string under "supplyId".
                bundle.putString("supplyId",supplyDemandBeans.get(position).getId()+"");
                UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class,bundle);
            }
        });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A pending page-0 load wins: the load-more spinner is closed and page stays as it
                // is.
                if (refresh) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // page is raised before the request; loadData captures it, and a failed request
                // rolls it back.
                page++;
                // The box is read again, so text typed since the last search also applies to the
                // appended page.
                keyWord = mEtSearch.getText().toString().trim();
                loadData();
                LoadMore =true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state that the last page set, so load-more works again
                // after a refresh.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                keyWord = mEtSearch.getText().toString().trim();
                loadData();
                new SetAdvertisementViewUtil(mActivity, bannerView, 5, 1)
                        .loadSupplyDemandAdvertisement("2", "2147483647");
                // loadData's callbacks arrive asynchronously, so this flag is already set when
                // they clear it.
                refresh = true;
            }
        });
        //清除文字时实时刷新列表
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs only when the box is emptied while a keyword was in effect. keyWord is
                // cleared first so this does not repeat, and autoRefresh reaches onRefresh, which
                // reads the now empty text.
                if (s.length()==0&&StringUtils.isNotEmpty(keyWord)){//当文字为0且keyWord存在的时候，刷新列表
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
     * Fetches one page of 10 supply entries for the current category and keyword. supplyType "2"
     * and status "1" are always sent; whether the response replaces or extends the list depends on
     * the requested page.
     */
    private void loadData() {
        // page is copied so the callback chooses between replace, append and rollback by the page
        // this request asked for, even if page changes in the meantime.
        final int requestPage = page;
        final int seq = ++requestSeq;
        HashMap<String, String> map = new HashMap<>();
        map.put("category",mClassifyID);
        map.put("title",keyWord);
        map.put("size","10");
        map.put("page",(page+""));
        map.put("supplyType","2");
        map.put("status","1");

        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())){
            getBuilder.addHeader("Authorization","bearer"+JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("列表"+e.toString());
                        // Stale failure: a newer request owns the list and the spinners.
                        if (seq != requestSeq) {
                            return;
                        }
                        // Undoes the increment from onLoadMore: a failed page 3 sets page to 2, so
                        // the next load-more asks for 3 again. Page 0 needs no rollback.
                        if (requestPage > 0) {
                            page = requestPage - 1;
                        }
                        refresh = false;
                        LoadMore = false;
                        // Both spinners are closed because the failure may belong to either a
                        // refresh or a load-more.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("列表" + response);
                        if (seq != requestSeq) {
                            return;
                        }
                        SupplyDemandListBean supplyDemandListBean = JSON.parseObject(response, SupplyDemandListBean.class);
                        // A body that does not parse, or one with no data, goes through onError,
                        // including its page rollback.
                        if (supplyDemandListBean == null || supplyDemandListBean.getData() == null) {
                            onError(null, new IllegalStateException(String.valueOf(response)), i);
                            return;
                        }
                        List<SupplyDemandBean> content = supplyDemandListBean.getData().getContent();
                        if (supplyDemandRecyclerAdapter==null){
                            setSupplyRecyclerAdapter();
                        }
                        // Page 0 replaces the list and any later page appends.
                        if (requestPage == 0){
                            supplyDemandBeans.clear();
                            supplyDemandBeans.addAll(content);
                            supplyDemandRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (requestPage > 0){
                            supplyDemandBeans.addAll(content);
                            supplyDemandRecyclerAdapter.notifyDataSetChanged();
                        }
                        refresh = false;
                        LoadMore = false;
                        // Both finishing calls are made because either gesture may have started
                        // this load.
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // After the last page, load-more stays off until onRefresh calls
                        // resetNoMoreData.
                        if (supplyDemandListBean.getData().isLast()){
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    @Override
    protected void initBundle() {

    }

    /**
     * Ignores rapid repeat taps and an empty keyword; otherwise it starts a refresh that runs the
     * search from page 0.
     */
    @OnClick({R.id.id_tv_search})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.id_tv_search) {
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
            // autoRefresh reaches onRefresh, which reads the trimmed text into keyWord again
            // before loading.
            mSmartRefreshLayout.autoRefresh();
        }
    }

    /**
     * Handles only the title's right text, "免费发布" (free publish). The release screen opens only
     * after both the login check and the profile check pass.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();//免费发布
        if (i == R.id.title_right_textview){
            if (!CheckLoginDialog.againJudgeLogin(mActivity,"请先登录/注册了再发布信息。")){
                return;
            }
            if (!CheckLoginDialog.isTheDataPerfect(mActivity)){
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("titleName","供应发布");
            UiManager.startActivity(mActivity, SupplyDemandReleaseActivity.class,bundle);
        }
        }

    /**
     * Any SupplyRefreshBus post reloads page 0 through autoRefresh; POSTING mode runs this handler
     * on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SupplyRefreshBus bus) {
        mSmartRefreshLayout.autoRefresh();
    }
}

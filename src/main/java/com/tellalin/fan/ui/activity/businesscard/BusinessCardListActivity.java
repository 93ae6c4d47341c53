/*
 * Shows a paged, filterable list of business cards from the card list endpoint and lets a
 * logged-in user open one card's details. initData fills the search box from the launching intent,
 * builds the adapter and requests page 0. After that, every reload goes through the
 * SmartRefreshLayout, whose refresh and load-more callbacks set page and call loadData. The area
 * popup, identity popup, search button, cleared search box and title reset all call autoRefresh,
 * so they share that one path. loadData sends the current keyword, district and identity, and its
 * response handler uses the refresh and LoadMore flags to either replace or append to
 * businessCardBeanList.
 */
package com.tellalin.fan.ui.activity.businesscard;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.arealibrary.view.AreaLinkageMenuPoup;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.businesscard.BusinessCardRecyclerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.businesscard.BusinessCardBean;
import com.tellalin.fan.entity.businesscard.BusinessCardListBean;
import com.tellalin.fan.entity.businesscard.CardDetailBean;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utlis.NoticeUtil;
import com.tellalin.fan.utlis.SetAdvertisementViewUtil;
import com.tellalin.fan.utlis.SetViewPermissionDialogUtils;
import com.tellalin.fan.view.AutoPollRecyclerView;
import com.tellalin.fan.view.ClearWriteEditText;
import com.tellalin.fan.view.TitleBuilderView;
import com.tellalin.fan.view.WrapContentLinearLayoutManager;
import com.tellalin.fan.view.popup.IdentityPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 名职坊列表（企业广场）
 */
public class BusinessCardListActivity extends MyBaseActivity implements View.OnClickListener, AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener, IdentityPopupWindow.OnIdentityPopClickListener {

    /**
     * BusinessCardListActivity_ViewBinding fills these views, looking each id up in the layout and
     * requiring it to be present with the declared type.
     */
    @BindView(R.id.id_tv_select_identity)
    TextView mIdentityNameTv;
    @BindView(R.id.id_iv_select_classify)
    ImageView mIdentityIv;
    @BindView(R.id.id_tv_select_area)
    TextView mAreaNameTv;
    @BindView(R.id.id_iv_select_area)
    ImageView mAreaIv;
    @BindView(R.id.id_recycler_view_business_card)
    RecyclerView mRecyclerViewBusinessCard;
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_tv_search)
    TextView mTvSearch;
    @BindView(R.id.id_smart_refresh_layout_business_card)
    SmartRefreshLayout mSmartRefreshLayoutBusinessCard;
    /**
     * NoticeUtil.setNoticeView in initData fills this container and its auto-scrolling list.
     */
    @BindView(R.id.id_ll_old_express_news)
    LinearLayout mLlOldExpressNews;
    @BindView(R.id.id_tv_old_express_news)
    AutoPollRecyclerView mRecyclerViewOldExpressNews;

    /**
     * Mode flags read only by loadData's response handler: refresh makes it replace the list and
     * LoadMore makes it append. Both are cleared on every response or error, and a response that
     * arrives with neither set changes nothing in the list.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    /**
     * Always sent as a request parameter, so it is kept non-null; initData turns a missing intent
     * extra into an empty string.
     */
    private String keyWord = "";//搜索内容
    /**
     * Picking "全国" in the area popup stores an empty string here.
     */
    private String district = "";//地区
    /**
     * Picking "全部" in the identity popup stores an empty string here.
     */
    private String identityID = "";//身份类型

    private IdentityPopupWindow mIdentityPopupWindow;//身份选择筛选弹出框
    private AreaLinkageMenuPoup mAreaPopupWindow;//地区选择筛选弹出框
    /**
     * Given to the adapter in setBusinessCardRecyclerAdapter; the response handler edits it with
     * clear/addAll before notifyDataSetChanged, and getBusinessCardDetails indexes it by the
     * clicked position.
     */
    private List<BusinessCardBean> businessCardBeanList = new ArrayList<>();
    private BusinessCardRecyclerAdapter businessCardRecyclerAdapter;
    /**
     * Page index sent with each list request. A refresh resets it to 0 and each load-more adds
     * one, so two load-mores after a refresh request page 2 with size 30.
     */
    private int page = 0;


    @Override
    protected int initLayout() {
        return R.layout.activity_business_card_list;
    }

    /**
     * The two popups are created here and initListener dereferences them, so this must run before
     * initListener.
     */
    @Override
    protected void initView() {
        //1、设置RecyclerView的展示效果为线性展示，竖直方向
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //添加分割线
        mRecyclerViewBusinessCard.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        //2、应用LayoutManager
        mRecyclerViewBusinessCard.setLayoutManager(linearLayoutManager);
        //设置弹窗向下的箭头背景
        mIdentityIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        mAreaIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        //地区选择筛选弹出框
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, mAreaIv);
        //身份选择筛选弹出框
        mIdentityPopupWindow = new IdentityPopupWindow(mActivity, mIdentityIv);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        // Both the back image and the right-hand reset text report to this activity's onClick,
        // which tells them apart by view id.
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)//左边图片按钮
                .setMiddleTitleText("企业广场")//中间的标题
                .setLeftImageRes(R.mipmap.icon_back)
                .setRightText("重置")
                .setLeftTextOrImageListener(this)
                .setRightTextListener(this);//右边按钮添加监听器
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the intent has no keyWord. The text goes into the
        // search box because loadData takes the keyword from the box, not from this field.
        keyWord = mActivity.getIntent().getStringExtra("keyWord");
        if (!TextUtils.isEmpty(keyWord)) {
            mEtSearch.setText(keyWord);
        } else {
            keyWord = "";
        }
        // The adapter must exist before the first response arrives, so it is built before loadData
        // sends the request.
        setBusinessCardRecyclerAdapter();//初始化适配器
        page = 0;
        loadData();//加载数据
        NoticeUtil.setNoticeView(mLlOldExpressNews, mRecyclerViewOldExpressNews, mActivity, "3");

        //广告贴布局
        BannerView bannerView = findViewById(R.id.id_iv_advertisement);
        new SetAdvertisementViewUtil(mActivity, bannerView, 5, 1).loadSupplyDemandAdvertisement("3", "2147483647");
        // refresh is raised after loadData has sent the request; because the flag is only read in
        // the response handler, this first page replaces the list.
        refresh = true;
    }

    /**
     * 设置企业广场适配器
     */
    private void setBusinessCardRecyclerAdapter() {
        //获取适配器
        if (businessCardBeanList != null) {
            // A new, empty list is created each time the adapter is built, so cards held before
            // are dropped.
            businessCardBeanList = new ArrayList<>();
        }
        businessCardRecyclerAdapter = new BusinessCardRecyclerAdapter(mActivity, businessCardBeanList);
        //绑定适配器
        mRecyclerViewBusinessCard.setAdapter(businessCardRecyclerAdapter);
        //设置点击监听事件
        businessCardRecyclerAdapter.setOnItemClickListener((view, position) -> {
            //与上一点击事件时间间隔
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            //判断游客是不是登录/注册
            if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                // When againJudgeLogin reports that the user is not logged in, no detail request
                // is made.
                return;
            }
            //获取名片信息
            getBusinessCardDetails(position);
        });
    }

    @Override
    protected void initListener() {
        //地区选择筛选弹出框添加监听
        mAreaPopupWindow.setOnAreaPopClickListener(this);
        //身份选择筛选弹出框添加监听
        mIdentityPopupWindow.setOnIdentityPopClickListener(this);
        //刷新/加载更多监听器
        mSmartRefreshLayoutBusinessCard.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is advanced before the request so loadData sends the next page; LoadMore is
                // set after the call but is read only in the response handler.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the no-more-data state set by finishLoadMoreWithNoMoreData, so load-more
                // works again after a refresh.
                mSmartRefreshLayoutBusinessCard.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
                //广告贴布局
                BannerView bannerView = findViewById(R.id.id_iv_advertisement);
                // The advertisement banner is reloaded along with the list on every
                // pull-to-refresh.
                new SetAdvertisementViewUtil(mActivity, bannerView, 5, 1).loadSupplyDemandAdvertisement("3", "2147483647");
            }
        });

        //清空搜索内容后刷新列表
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only on the change that empties the box while a keyword was in use. For
                // example, after searching "abc", deleting the last character triggers one
                // refresh. keyWord is then empty, so further empty-box changes do not refresh
                // again.
                if (s.length() == 0 && StringUtils.isNotEmpty(keyWord)) {
                    keyWord = "";
                    mSmartRefreshLayoutBusinessCard.autoRefresh();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 名职坊列表（企业广场）
     */
    private void loadData() {
        // The keyword is read from the search box at request time, so every path into loadData,
        // load-more included, searches for whatever is currently typed.
        keyWord = mEtSearch.getText().toString();//搜索内容
        HashMap<String, String> params = new HashMap<String, String>();
        // Fixed page size of 30.
        params.put("size", "30");//30条数据
        params.put("page", page + "");//第几页
        params.put("keyWord", keyWord);//搜索内容
        params.put("district", district);//地区
        params.put("userType", identityID);//身份
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/card/getList"));
        LogUtils.i(params.toString());
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token is present; guests send the request
        // without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/card/getList")).params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                // On a failed request both flags are cleared and both refresh and load-more
                // animations finish as failed; the list stays as it was.
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayoutBusinessCard.finishRefresh(false);
                mSmartRefreshLayoutBusinessCard.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("实力企业" + response);
                LogUtils.i(response);
                BusinessCardListBean businessCardListBean = JSON.parseObject(response, BusinessCardListBean.class);
                // A null parse result or a missing data object is handled like an error: flags
                // cleared and both animations finished as failed.
                if (businessCardListBean == null || businessCardListBean.getData() == null) {
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayoutBusinessCard.finishRefresh(false);
                    mSmartRefreshLayoutBusinessCard.finishLoadMore(false);
                    return;
                }
                // A response without a data object is handled above. If getContent() is missing,
                // the addAll calls below throw.
                List<BusinessCardBean> list = businessCardListBean.getData().getContent();
                // Rebuilds the adapter if it is missing. That also swaps in a new empty list, so
                // the branches below fill a fresh list.
                if (businessCardRecyclerAdapter == null) {
                    setBusinessCardRecyclerAdapter();
                }
                // Refresh replaces the contents. For example, a refresh returning 30 cards leaves
                // 30, and a following load-more with 30 more leaves 60.
                if (refresh) {
                    businessCardBeanList.clear();
                    businessCardBeanList.addAll(list);
                    businessCardRecyclerAdapter.notifyDataSetChanged();
                }
                // Load-more appends the new page after the cards already shown.
                if (LoadMore) {
                    businessCardBeanList.addAll(list);
                    businessCardRecyclerAdapter.notifyDataSetChanged();
                }
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayoutBusinessCard.finishRefresh(true);
                mSmartRefreshLayoutBusinessCard.finishLoadMore(true);
                // When the server marks this page as the last, load-more is switched off until the
                // next refresh calls resetNoMoreData.
                if (businessCardListBean.getData().getLast()) {
                    mSmartRefreshLayoutBusinessCard.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * 获取用户名片信息
     */
    private void getBusinessCardDetails(int i) {
        // The position indexes businessCardBeanList, so it must match the adapter's current
        // contents. The userId is read once here and used by the callback.
        String userId = businessCardBeanList.get(i).getUserId();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/card/getDetail")).params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                        // Code "000" opens the details screen with the userId and the parsed
                        // detail. Any other code shows the permission dialog for the same list
                        // entry instead.
                        if ("000".equals(cardDetailBean.getCode())) {
                            //名片
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", userId);
                            bundle.putSerializable("cardDetailBean", cardDetailBean);
                            UiManager.startActivity(mActivity, BusinessCardDetailsActivity.class, bundle);
                        } else {
                            SetViewPermissionDialogUtils setViewPermissionDialogUtils = new SetViewPermissionDialogUtils(mActivity);
                            setViewPermissionDialogUtils.setBusinessCardViewPermissionDialog(businessCardBeanList.get(i), cardDetailBean);
                        }
                    }
                });
    }

    //设置监听方法
    @OnClick({R.id.id_rl_select_identity, R.id.id_rl_select_area, R.id.id_tv_search})
    public void onViewClicked(View view) {
        // Reached through the view binding's click listeners; NoDoubleClickUtils adds a second
        // time-gap check on each case.
        switch (view.getId()) {
            case R.id.id_rl_select_area:
                if (NoDoubleClickUtils.isDoubleClick()) {//与上一点击事件时间间隔
                    return;
                }
                // Each row toggles its popup: shows it when hidden, dismisses it when showing.
                if (!mAreaPopupWindow.isShowing()) {
                    mAreaPopupWindow.show(view, Gravity.NO_GRAVITY, 1);
                } else {
                    mAreaPopupWindow.dismiss();
                }
                break;
            case R.id.id_rl_select_identity:
                if (NoDoubleClickUtils.isDoubleClick()) {//与上一点击事件时间间隔
                    return;
                }
                if (!mIdentityPopupWindow.isShowing()) {
                    mIdentityPopupWindow.show(view, Gravity.NO_GRAVITY, 1);
                } else {
                    mIdentityPopupWindow.dismiss();
                }
                break;
            case R.id.id_tv_search:
                if (NoDoubleClickUtils.isDoubleClick()) {//与上一点击事件时间间隔
                    return;
                }
                if (TextUtils.isEmpty(keyWord)) {
                    keyWord = "";
                }
                // The search button does not read the text itself. autoRefresh leads to onRefresh,
                // which resets page to 0, and loadData then takes the keyword from the box.
                mSmartRefreshLayoutBusinessCard.autoRefresh();
                break;
        }
    }

    @Override
    public void OnLinkageMenuClickListener(String province, String district) {
        // The label shows the chosen name as given, while the "全国" choice is sent as an empty
        // district.
        mAreaNameTv.setText(district);
        this.district = district;
        if ("全国".equals(district)) {
            this.district = "";
        }
        mSmartRefreshLayoutBusinessCard.autoRefresh();
        mAreaPopupWindow.dismiss();
    }

    @Override
    public void OnIdentityPopClickListener(String IdentityID) {
        // An empty id is ignored and the popup stays open; any other choice updates the label,
        // reloads the list and closes the popup.
        if (!TextUtils.isEmpty(IdentityID)) {
            mIdentityNameTv.setText(IdentityID);
            if ("全部".equals(IdentityID)) {
                this.identityID = "";
            } else {
                this.identityID = IdentityID;
            }
            mSmartRefreshLayoutBusinessCard.autoRefresh();
            mIdentityPopupWindow.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the popup references when the activity is destroyed.
        if (mAreaPopupWindow != null) {
            mAreaPopupWindow = null;
        }
        if (mIdentityPopupWindow != null) {
            mIdentityPopupWindow = null;
        }
    }

    /**
     * 标题栏点击：返回 / 重置筛选
     */
    @Override
    public void onClick(View v) {
        // The ids come from the title bar set up in initTitle.
        switch (v.getId()) {
            case R.id.title_left_imageview://左上角返回按钮
                finish();
                break;
            case R.id.title_right_textview://重置按钮
                // Clears the district, identity and search text and restores the default labels.
                // Clearing the box also passes through the search box's text watcher; autoRefresh
                // then reloads page 0 without filters.
                district = "";
                mIdentityNameTv.setText("选择身份");
                mEtSearch.setText("");
                mAreaNameTv.setText("选择地区");
                identityID = "";
                mSmartRefreshLayoutBusinessCard.autoRefresh();
                break;

        }
    }
}

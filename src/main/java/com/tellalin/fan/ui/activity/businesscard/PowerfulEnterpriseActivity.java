/*
 * Shows a paged, searchable two-column grid of recommended manufacturer cards, and lets a
 * logged-in user apply to join or edit their enterprise profile. Every list change goes through
 * loadData: it reads the search box and the district and userType filters, requests one page of
 * ten, and then replaces or extends the shared businessCardBeanList according to the refresh and
 * LoadMore flags. Search, area selection and clearing the search text all call autoRefresh, which
 * goes back to page zero. Tapping a card fetches its details and opens the detail screen.
 */
package com.tellalin.fan.ui.activity.businesscard;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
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
import com.tellalin.fan.adapter.businesscard.HomeBusinessCardRecyclerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.entity.businesscard.BusinessCardBean;
import com.tellalin.fan.entity.businesscard.BusinessCardListBean;
import com.tellalin.fan.entity.businesscard.CardDetailBean;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.view.ClearWriteEditText;
import com.tellalin.fan.view.TitleBuilderView;
import com.tellalin.fan.view.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;

/**
 * Receives area choices from the popup through OnLinkageMenuClickListener, which re-filters the
 * list.
 */
public class PowerfulEnterpriseActivity extends MyBaseActivity implements AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener {

    @BindView(R.id.id_tv_select_area)
    TextView mAreaNameTv;
    @BindView(R.id.id_recycler_view_home_business_car)
    RecyclerView mRecyclerViewHomeBusinessCard;
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Keeps the title builder so initData can later change the right-hand text and attach its
     * click listener.
     */
    TitleBuilderView titleBuilder;
    private HomeBusinessCardRecyclerAdapter homeBusinessCardRecyclerAdapter;

    /**
     * Zero-based page index, sent as the "page" query parameter; refresh resets it to 0 and
     * load-more increments it.
     */
    int page=0 ;
    /**
     * The LoadMore and refresh flags tell the shared response callback whether to append to the
     * list or replace it; each outcome clears both.
     */
    boolean LoadMore=false;
    boolean refresh=false;


    /**
     * Backs the adapter, so it must be changed in place and followed by notifyDataSetChanged for
     * the grid to update.
     */
    private List<BusinessCardBean> businessCardBeanList = new ArrayList<>();
    private AreaLinkageMenuPoup mAreaPopupWindow;
    /**
     * An empty district means no area filter; the nationwide option also sets it back to empty.
     */
    private String district="";//区域选择
    /**
     * Sent as userType; nothing in this class assigns it, so it stays empty.
     */
    private String identityID ="";//身份
    /**
     * Holds the text used by the last loadData or search tap; the text watcher compares against it
     * to detect a cleared search.
     */
    private String keyWord ="";//搜索关键字
    //强大企业
    boolean powerfulEnterpriseApply;

    @Override
    protected void initBundle() {
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_powerful_enterprise;
    }

    @Override
    protected void initView() {
        //设置网格管理
       WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(mActivity, 2);
        // A vertical grid with two columns per row.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewHomeBusinessCard.setLayoutManager(layoutManager);

        //区域选择
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, null);
    }

    @Override
    protected void initTitle() {
        titleBuilder= new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("厂家推荐")
                .setRightText("申请加入")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        //设置数据适配器
        setHomeBusinessCardRecyclerAdapter();

        // The first request is sent before refresh is set, but its response arrives later through
        // the callback, so by then refresh is true and the first page replaces the empty list.
        page=0;
        loadData();
        refresh=true;

        // The flag is stored in shared preferences, so a user who already applied sees the edit
        // option on later visits.
        powerfulEnterpriseApply=SPUtils.get(mActivity,"powerfulEnterpriseApply",false);
        if(!powerfulEnterpriseApply){
            titleBuilder.setRightText("申请加入");
        }else{
            titleBuilder.setRightText("编辑资料");
        }


        // Both actions require login; if the check fails, nothing else runs.
        titleBuilder.getRight_textview().setOnClickListener(v->{
            // 请求前先判断登录，再进行请求网络数据操作
            if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                return;
            }
            if(!powerfulEnterpriseApply){
                // Sends the join request; only a successful reply flips the flag, so until then
                // each tap resends it.
                powerfulEnterpriseApply();

            }else{
                //编辑资料
                UiManager.startActivity(mActivity, EditEnterpriseInformationActivity.class);

            }
        });
    }


    /**
     * 申请加入
     */
    private void powerfulEnterpriseApply() {

        // 访问网络
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                // The toast is wrapped in a try block so that a failure while showing it cannot
                // crash the click handler.
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // A form POST with no body fields; the request itself is the join action.
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        //添加请求头
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            // The header is added only when a token exists; anonymous requests carry no
            // Authorization header.
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }


        postFormBuilder
                .url(InterfaceUrl.getInterfaceUrl("/user/powerfulEnterpriseApply"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; the title and flag stay unchanged, so the user
                        // can tap again.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);

                        String code = baseBean.getCode();
                        // On the "000" success code, the button text, the saved preference and the
                        // in-memory flag all switch to edit mode, and the editor opens at once.
                        if ("000".equals(code)) {
                            titleBuilder.setRightText("编辑资料");

                            SPUtils.put(mActivity,"powerfulEnterpriseApply",true);
                            powerfulEnterpriseApply=true;
                            //编辑资料
                             UiManager.startActivity(mActivity, EditEnterpriseInformationActivity.class);

                        }

                    }


                });
    }


    //设置品牌Recycler数据适配器 到了数据一起更新
    private void setHomeBusinessCardRecyclerAdapter() {

        // The field is initialised at declaration and never set to null, so each call starts with
        // a new empty list that the new adapter shares.
        if (businessCardBeanList != null) {
            businessCardBeanList = new ArrayList<>();
        }
        homeBusinessCardRecyclerAdapter = new HomeBusinessCardRecyclerAdapter(mActivity, businessCardBeanList);
        mRecyclerViewHomeBusinessCard.setAdapter(homeBusinessCardRecyclerAdapter);

        //设置点击事件
        homeBusinessCardRecyclerAdapter.setOnItemClickListener((view, position) -> {

            // Drops a tap that follows another too quickly, so two detail requests are not sent.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }

            Bundle bundle=new Bundle();
            bundle.putString("circleId", businessCardBeanList.get(position).getId()+"");

            // The detail screen opens only after the details request succeeds, not right away.
            getBusinessCardDetails(position);

        });
    }

    @Override
    protected void initListener() {
        mAreaPopupWindow.setOnAreaPopClickListener(this);

        //刷新
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request; it is rolled back if the request fails
                // or there is no network.
                ++page ;
                // Load-more is only reached after a completed load, so page is at least 0 here.
                // For example, at page 2 this requests page 3, and if that fails it goes back to 2
                // so the next attempt retries 3.
                LoadMore=true;
                loadData();

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears a previous "no more data" state so that load-more works again after a
                // reset.
                mSmartRefreshLayout.resetNoMoreData();
                page=0;
                refresh=true;
                loadData();
            }

        });

        // 设置搜索文本监听
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //如果有内容时清空，没有请求网络，都是以网络请求为准
                if (s.length() == 0 && StringUtils.isNotEmpty(keyWord)) {
                    keyWord = "";
                    //刷新
                    mSmartRefreshLayout.autoRefresh();

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 请求数据
     */
    private void loadData() {
        // The keyword always comes from the current box text, even for load-more, so editing the
        // box without searching changes what later pages filter on. requireNonNull throws if the
        // editable is null.
        keyWord=Objects.requireNonNull(mEtSearch.getText()).toString().trim();

        // 访问网络
        HashMap<String, String> params = new HashMap<>();
        // Ten items per page. The server's last flag, not the item count, decides when load-more
        // stops.
        params.put("size", "10"); // 需要加载的数目
        params.put("page", page + "");// 当前页
        params.put("district", district); // 区域
        params.put("userType", identityID); // 用户身份
        params.put("keyWord", keyWord); // 搜索内容
        LogUtils.i(params.toString());

        // 访问网络
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both indicators are finished before returning so the list is not left spinning; a
            // load-more page is rolled back and both flags are cleared.
            if (LoadMore) {
                --page;
            }
            refresh=false;
            LoadMore=false;
            mSmartRefreshLayout.finishRefresh(false);
            mSmartRefreshLayout.finishLoadMore(false);
            return;
        }

        GetBuilder getBuilder = OkHttpUtils.get();
        //添加请求头
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/card/getRecommendAllList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        // Both indicators are finished on error; a failed load-more rolls the page
                        // back, and both flags are cleared.
                        if (LoadMore) {
                            --page;
                        }
                        refresh=false;
                        LoadMore=false;
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("实力企业" + response);
                        //数据解析
                        BusinessCardListBean businessCardListBean = JSON.parseObject(response, BusinessCardListBean.class);
                        String code = businessCardListBean.getCode();
                        // Only the "000" code updates the list and ends the indicators; any other
                        // code leaves both untouched.
                        if ("000".equals(code)) {

                            List<BusinessCardBean> content = businessCardListBean.getData().getContent();

                            // A guard that recreates the adapter and a fresh empty list if none
                            // exists.
                            if (homeBusinessCardRecyclerAdapter == null) {
                                setHomeBusinessCardRecyclerAdapter();
                            }

                            //刷新
                            if (refresh) {
                                // A refresh replaces the contents in place rather than swapping
                                // the list, because the adapter holds this same list.
                                businessCardBeanList.clear();
                                businessCardBeanList.addAll(content);
                                homeBusinessCardRecyclerAdapter.notifyDataSetChanged();
                            }

                            //加载更多
                            if (LoadMore) {
                                businessCardBeanList.addAll(content);
                                homeBusinessCardRecyclerAdapter.notifyDataSetChanged();
                            }

                            // Both indicators are finished as successful whichever action started
                            // the request, and both flags are cleared for the next one.
                            refresh=false;
                            LoadMore=false;
                            //传入false表示加载失败
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);

                            // On the final page, load-more is turned off until a refresh calls
                            // resetNoMoreData.
                            if (businessCardListBean.getData().getLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                            }

                        }
                    }
                });
    }


    /**
     * 获取厂家明细
     */
    private void getBusinessCardDetails(int position) {

        // Uses the card's userId, not its id, as the key for the detail lookup.
        String userId = businessCardBeanList.get(position).getUserId();
        // 访问网络
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId); // 用户的id

        // 访问网络
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        //添加请求头
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/card/getFabricantDetail"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        //数据解析
                        CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                        String code = cardDetailBean.getCode();
                        if ("000".equals(code)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("cardDetailBean", cardDetailBean);
                            // The whole parsed detail object is passed on as a Serializable extra,
                            // so the detail screen needs no request of its own.
                            UiManager.startActivity(mActivity, ManufacturerDetailsActivity.class, bundle);
                        }
                    }

                });
    }


    @OnClick({R.id.id_tv_select_area, R.id.id_tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_select_area://全国或其他
                // 点击延时
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                // The area label toggles the popup: one tap shows it anchored under the label and
                // the next tap hides it.
                if (!mAreaPopupWindow.isShowing()) {
                    mAreaPopupWindow.show(view, 0, 1);
                } else {
                    mAreaPopupWindow.dismiss();
                }
                break;
            case R.id.id_tv_search:  //搜索
                // 点击延时
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                keyWord = mEtSearch.getText().toString().trim();
                // An empty query shows a toast and sends nothing; to clear a search, the user
                // empties the box and the text watcher reloads.
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtil.showShort(mActivity, "请输入您要搜索的内容！");
                    return;
                }

                if (TextUtils.isEmpty(keyWord)) {
                    keyWord = "";
                }

                //刷新
                mSmartRefreshLayout.autoRefresh();

                break;

        }
    }

    /**
     * 地区选择
     *
     * @param actionId
     * @param area
     */
    @Override
    public void OnLinkageMenuClickListener(String actionId, String area) {
        // The label shows the chosen name, while the request filter for the nationwide choice
        // becomes empty.
        mAreaNameTv.setText(area);
        district = area;
        if ("全国".equals(area)) {
            district="";
        }
        // The refresh uses the new district on page 0; the popup is then closed, because a
        // selection doesn't close it by itself.
        mSmartRefreshLayout.autoRefresh();
        mAreaPopupWindow.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放内存
        if (mAreaPopupWindow != null) {
            mAreaPopupWindow = null;
        }
    }
}

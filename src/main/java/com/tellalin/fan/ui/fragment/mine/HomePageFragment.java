/*
 * Fragment that builds a home screen from several server lists: an ad banner, a scrolling notice
 * strip, a two-column grid of business cards and a supply list. initView sets up the layout
 * managers and reads the system config to show or hide the banner close control and the video
 * entry. initData then loads the banner, attaches adapters to the two backing lists and calls
 * loadData, which pull-to-refresh also reruns. Network callbacks clear and refill those same lists
 * before notifying the adapters. Each click path first asks the hosting MainActivity whether a
 * tips dialog takes over, and only navigates when it does not.
 */
package com.tellalin.fan.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.base.BaseFragment;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.MainActivity;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.businesscard.HomeBusinessCardRecyclerAdapter;
import com.tellalin.fan.adapter.businesscard.ManufacturerBannerAdapter;
import com.tellalin.fan.adapter.supply.HomeSupplyDemandRecyclerAdapter;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.advertisement.AdvertisementBean;
import com.tellalin.fan.entity.advertisement.AdvertisementListBean;
import com.tellalin.fan.entity.businesscard.BusinessCardBean;
import com.tellalin.fan.entity.businesscard.CardDetailBean;
import com.tellalin.fan.entity.businesscard.PowerfulEnterpriseListBean;
import com.tellalin.fan.entity.supply.SupplyDemandBean;
import com.tellalin.fan.entity.supply.SupplyDemandRecommendBean;
import com.tellalin.fan.ui.activity.businesscard.BusinessCardListActivity;
import com.tellalin.fan.ui.activity.businesscard.ManufactorListActivity;
import com.tellalin.fan.ui.activity.businesscard.ManufacturerDetailsActivity;
import com.tellalin.fan.ui.activity.businesscard.PowerfulEnterpriseActivity;
import com.tellalin.fan.ui.activity.circle.CircleListActivity;
import com.tellalin.fan.ui.activity.industry.IndustryDataActivity;
import com.tellalin.fan.ui.activity.mine.CustomerServiceActivity;
import com.tellalin.fan.ui.activity.supply.SupplyDemandDetailsActivity;
import com.tellalin.fan.utlis.AdClickUitls;
import com.tellalin.fan.utlis.NoticeUtil;
import com.tellalin.fan.utlis.SharedPreferencesHelper;
import com.tellalin.fan.video.activity.VideoInformationActivity;
import com.tellalin.fan.view.AutoPollRecyclerView;
import com.tellalin.fan.view.WrapContentGridLayoutManager;
import com.tellalin.fan.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 首页
 */
public class HomePageFragment extends BaseFragment {
    @BindView(R.id.id_banner_view_home_page)
    BannerView mBannerViewHomePage;
    @BindView(R.id.id_tv_old_express_news)
    AutoPollRecyclerView mRecyclerViewOldExpressNews;
    @BindView(R.id.id_ll_old_express_news)
    LinearLayout mLlOldExpressNews;
    @BindView(R.id.id_smart_refresh_layout_home_page)
    SmartRefreshLayout mSmartRefreshLayoutHomePage;
    @BindView(R.id.id_recycler_view_home_business_car)
    RecyclerView mRecyclerViewHomeBusinessCard;
    @BindView(R.id.id_recycler_view_supply)
    RecyclerView mRecyclerViewSupply;
    @BindView(R.id.id_ll_home_business_car)
    LinearLayout mLlHomeBusinessCar;
    @BindView(R.id.id_ll_home_supply)
    LinearLayout mLlHomeSupply;
    @BindView(R.id.id_ll_video)
    LinearLayout mLlVideo;
    /**
     * Top and recommended cards are kept in separate lists so that whichever of the two responses
     * arrives, the combined list can be rebuilt with the top entries first.
     */
    List<BusinessCardBean> businessCardBeansTopManufactor = new ArrayList<>();
    List<BusinessCardBean> businessCardBeansRecommend = new ArrayList<>();
    /**
     * Ads from the last successful ad response; a banner click position is used directly as an
     * index into this list, so it must stay in the same order as imageList.
     */
    private List<AdvertisementBean> content;
    private int index;
    ArrayList<String> imageList;
    private HomeBusinessCardRecyclerAdapter homeBusinessCardRecyclerAdapter;
    private HomeSupplyDemandRecyclerAdapter supplyRecyclerAdapter;
    /**
     * Backing list handed to the card adapter; setListBusinessCar clears and refills it in place
     * before calling notifyDataSetChanged.
     */
    private List<BusinessCardBean> businessCardBeanList = new ArrayList<>();
    private List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();
    /**
     * Set only in homePageAdvertisement when the ad-block switch is on; the close dialog uses them
     * as the shared-preferences keys for the dismissal flag and its time.
     */
    String keyPosition;
    String keyTime;

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_home_page;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Business cards are shown two per row in a vertical grid.
        WrapContentGridLayoutManager gridLayoutManager = new WrapContentGridLayoutManager(mActivity,2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewHomeBusinessCard.setLayoutManager(gridLayoutManager);
        WrapContentLinearLayoutManager linearLayoutManager1 = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager1.setOrientation(RecyclerView.VERTICAL);
        // Adds a divider between rows of the supply list, which scrolls vertically.
        mRecyclerViewSupply.addItemDecoration(new DividerItemDecoration(mActivity,RecyclerView.VERTICAL));
        mRecyclerViewSupply.setLayoutManager(linearLayoutManager1);
        // Without a system config the close control, video entry and close listener are left as
        // the layout defines them.
        if (JGApplication.getConfigSystem() == null){
            return;
        }
        // The banner's close control is shown only when the ad-block switch is on, so keyPosition
        // and keyTime are set whenever it can be tapped.
        if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()){
            mBannerViewHomePage.seClosetVisibility(View.VISIBLE);
        }else {
            mBannerViewHomePage.seClosetVisibility(View.GONE);
        }
        if (JGApplication.getConfigSystem().getData().getVideoModule()){
            mLlVideo.setVisibility(View.VISIBLE);
        }else {
            mLlVideo.setVisibility(View.GONE);
        }
        // Confirming the dialog stores true under keyPosition and the current time under keyTime
        // and hides the banner; homePageAdvertisement reads both to keep the banner hidden for a
        // number of days.
        mBannerViewHomePage.setOnCloseClickListener(v->{
            GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
            generalDialog.setContentTxt("是否关闭广告。");
            generalDialog.setYesTxt("确定");
            generalDialog.setCureTxt("取消");
            generalDialog.setOnSureButtonClickListener(generalDialog1 -> {
                generalDialog1.dismiss();
                SharedPreferencesHelper.saveBannerView(keyPosition,true);
                SharedPreferencesHelper.saveBannerViewTime(keyTime,System.currentTimeMillis());
                mBannerViewHomePage.setVisibility(View.GONE);
            });
            generalDialog.setOnCureButtonClickListener(generalDialog2 -> generalDialog2.dismiss());
            generalDialog.show();
        });
    }
    @Override
    protected void initData() {
        // Adapters are attached before loadData starts requests, though the callbacks also create
        // them if they are still null.
        homePageAdvertisement();
        setHomeBusinessCardRecyclerAdapter();
        setSupplyRecyclerAdapter();
        loadData();
    }
    /**
     * Decides whether the banner may show, then requests the ad list; when the user has dismissed
     * it recently, the method returns before any request is made.
     */
    private void homePageAdvertisement() {
        if (JGApplication.getConfigSystem() == null){
            return;
        }
        // When the switch is off this block is skipped, the stored dismissal is ignored and the
        // request is always sent.
        if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()){
            keyPosition = "7Position";
            keyTime = "7Time";
            // Reads the same "7Position" key that was just assigned to keyPosition, so the flag
            // written by the close dialog is the one checked here.
            boolean viewState = SharedPreferencesHelper.getBannerView("7Position");
            if (viewState){
                long bannerViewTime = SharedPreferencesHelper.getBannerViewTime(keyTime);
                long currentTimeMillis = System.currentTimeMillis();
                // Elapsed milliseconds converted to fractional days: 86,400,000 ms gives 1.0 and
                // 36 hours gives 1.5.
                float v = (currentTimeMillis - bannerViewTime) / 1000f / 60f / 60f / 24f;
                if (JGApplication.getConfigSystem() == null){
                    return;
                }
                int adBlockDays = JGApplication.getConfigSystem().getData().getAdBlockDays();
                // A configured value of zero falls back to 3 days. Example with 0: dismissed 2.5
                // days ago gives 2.5, not above 3, so the banner stays hidden and no request is
                // sent; dismissed 4 days ago clears the flag and the ad request goes ahead.
                if (v > (adBlockDays == 0 ? 3 : adBlockDays)) {
                    SharedPreferencesHelper.saveBannerView(keyPosition, false);
                }else {
                    mBannerViewHomePage.setVisibility(View.GONE);
                    return;
                }
            }else {
                // Not dismissed, so the banner is made visible before the request returns.
                mBannerViewHomePage.setVisibility(View.VISIBLE);
            }
        }
        HashMap<String, String> map=new HashMap<>();
        map.put("position", "7");
        // Page 0 with Integer.MAX_VALUE as size asks for every ad at this position in one page.
        map.put("size", String.valueOf(Integer.MAX_VALUE));
        map.put("page", "0");
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token exists; its value is "bearer" joined
        // directly to the token.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())){
            getBuilder.addHeader("Authorization","bearer"+ JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/ad/getList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("首页广告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("首页广告列表" + response);
                        AdvertisementListBean advertisementListBean = JSON.parseObject(response, AdvertisementListBean.class);
                        // Only the code "000" counts as success; other codes and network errors
                        // are logged and leave the banner as it already is.
                        if ("000".equals(advertisementListBean.getCode())){
                            content = advertisementListBean.getData().getContent();
                            // A null or empty ad list skips setHomePageAdvertisement, so the
                            // banner's visibility is left as set above.
                            if (content != null && content.size() > 0){
                                setHomePageAdvertisement();
                            }
                        }
                    }
                });
    }

    /**
     * Collects each ad's picture in the same order as content, so banner position n corresponds to
     * content.get(n).
     */
    private void setHomePageAdvertisement(){
        imageList = new ArrayList<>();
        for (AdvertisementBean advertisementBean:content){
            imageList.add(advertisementBean.getPic());
        }
        setBannerAdapter(imageList);
    }

    /**
     * The null check restores the backing list if it is missing; the adapter receives
     * businessCardBeanList itself, which later refills without creating a new adapter.
     */
    private void setHomeBusinessCardRecyclerAdapter() {
        if (businessCardBeanList == null) {
            businessCardBeanList = new ArrayList<>();
        }
        homeBusinessCardRecyclerAdapter = new HomeBusinessCardRecyclerAdapter(mActivity, businessCardBeanList);
        mRecyclerViewHomeBusinessCard.setAdapter(homeBusinessCardRecyclerAdapter);
        // A tap first defers to the tips dialog and then to the double-click filter; only if both
        // pass are the card details requested.
        homeBusinessCardRecyclerAdapter.setOnItemClickListener((v, position) -> {
            if (((MainActivity) getLifecycleActivity()).showTipsDialog()) {
                return;
            }
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            getBusinessCardDetails(position);
        });
    }

    private void getBusinessCardDetails(int position) {
        // The position indexes the combined list, where top-manufacturer cards come before
        // recommended ones.
        String userId = businessCardBeanList.get(position).getUserId();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())){
            getBuilder.addHeader("Authorization","bearer"+ JGApplication.getAccess_token());
        }
        // On code "000" the whole parsed CardDetailBean is passed as a Serializable under
        // "cardDetailBean"; on an error or any other code the tap only logs and nothing opens.
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/card/getFabricantDetail"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                        if ("000".equals(cardDetailBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("cardDetailBean", cardDetailBean);
                            UiManager.startActivity(mActivity, ManufacturerDetailsActivity.class, bundle);
                        }
                    }
                });
    }

    private void setSupplyRecyclerAdapter() {
        supplyRecyclerAdapter = new HomeSupplyDemandRecyclerAdapter(mActivity, supplyDemandBeanList);
        mRecyclerViewSupply.setAdapter(supplyRecyclerAdapter);
        // Same gating as the card list; the detail screen gets the supply's id as a string under
        // "supplyId".
        supplyRecyclerAdapter.setOnItemClickListener((v, position) -> {
            if (((MainActivity) getLifecycleActivity()).showTipsDialog()) {
                return;
            }
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", "" + supplyDemandBeanList.get(position).getId());
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
        });
    }

    /**
     * Shows the banner and sets its adapter when there is at least one image, and hides it when
     * the list is empty. Auto-scrolling starts only for two or more images. Any exception is
     * printed and swallowed, so a failure here leaves the banner in whatever state it had reached.
     */
    private void setBannerAdapter(ArrayList<String> imageUrlList) {
        try {
            if (imageUrlList.size() > 0) {
                mBannerViewHomePage.setVisibility(View.VISIBLE);
                ManufacturerBannerAdapter manufacturerBannerAdapter = new ManufacturerBannerAdapter(mActivity, imageUrlList.toArray());
                mBannerViewHomePage.setScrollDuration(3000);
                mBannerViewHomePage.setAdapter(manufacturerBannerAdapter);
                // Banner taps go to this class's own setOnItemClickListener method with the tapped
                // position.
                mBannerViewHomePage.setOnItemClickListener((v, position) -> setOnItemClickListener(position));
                if (imageUrlList.size() > 1) {
                    mBannerViewHomePage.start();
                }
            } else {
                mBannerViewHomePage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the banner position to fetch the ad from content and hands it to
     * AdClickUitls.AdvertisementBean, after the tips-dialog and double-click checks.
     */
    private void setOnItemClickListener(final int position) {
        if (((MainActivity) getLifecycleActivity()).showTipsDialog()) {
            return;
        }
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        AdvertisementBean advertisementBean = content.get(position);
        LogUtils.i("advertisementBean=" + advertisementBean);
        AdClickUitls.AdvertisementBean(mActivity, advertisementBean);
    }
    @Override
    protected void initListener() {
        // A refresh reruns loadData only, so notices, cards and supply reload but the ad banner is
        // not requested again.
        mSmartRefreshLayoutHomePage.setOnRefreshListener(refreshLayout -> {
            loadData();
        });
        // Load-more is turned off; every list here is fetched in full on each load.
        mSmartRefreshLayoutHomePage.setEnableLoadMore(false);
    }

    private void loadData() {
        // Passes the notice container, the auto-scrolling list and the same "7" string used as the
        // ad position to NoticeUtil, which fills the notice strip.
        NoticeUtil.setNoticeView(mLlOldExpressNews,mRecyclerViewOldExpressNews,mActivity,"7");
        getBusinessCardList();
        getSupplyList();
    }
    /**
     * 实力企业
     */
    private void getBusinessCardList() {
        // The network check guards only the card requests; getSupplyList still sends its request
        // when the network is down. The toast is wrapped because showing it may throw.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())){
            getBuilder.addHeader("Authorization","bearer"+ JGApplication.getAccess_token());
        }
        // Two independent requests are sent without waiting on each other, and each successful
        // response rebuilds the combined list. Example: recommended [B, C] arrives first and gives
        // [B, C]; top [A] arrives next and gives [A, B, C]. The order stays the same whichever
        // arrives first.
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/card/getRecommendList"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        // A failure in either request ends the refresh as failed and hides the
                        // whole card section, even if the other request succeeded.
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                        mLlHomeBusinessCar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("实力企业" + response);
                        PowerfulEnterpriseListBean bean = JSON.parseObject(response, PowerfulEnterpriseListBean.class);
                        if ("000".equals(bean.getCode())) {
                            List<BusinessCardBean> data = bean.getData();
                            businessCardBeansRecommend.clear();
                            businessCardBeansRecommend.addAll(data);
                            setListBusinessCar();
                        }
                    }
                });
        GetBuilder getBuilder1 = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())){
            getBuilder1.addHeader("Authorization","bearer"+ JGApplication.getAccess_token());
        }
        getBuilder1.url(InterfaceUrl.getInterfaceUrl("/card/getTopManufactor"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                        mLlHomeBusinessCar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("置顶实力企业" + response);
                        PowerfulEnterpriseListBean bean = JSON.parseObject(response, PowerfulEnterpriseListBean.class);
                        if ("000".equals(bean.getCode())) {
                            List<BusinessCardBean> data = bean.getData();
                            businessCardBeansTopManufactor.clear();
                            businessCardBeansTopManufactor.addAll(data);
                            setListBusinessCar();
                        }
                    }
                });
    }

    /**
     * Rebuilds the shown list as top cards followed by recommended ones. It runs once per
     * successful response, so a full load calls it twice and ends the refresh as successful each
     * time. The card section is hidden only when both lists are empty.
     */
    private void setListBusinessCar() {
        if (homeBusinessCardRecyclerAdapter == null) {
            setHomeBusinessCardRecyclerAdapter();
        }
        businessCardBeanList.clear();
        businessCardBeanList.addAll(businessCardBeansTopManufactor);
        businessCardBeanList.addAll(businessCardBeansRecommend);
        homeBusinessCardRecyclerAdapter.notifyDataSetChanged();
        mSmartRefreshLayoutHomePage.finishRefresh(true);
        if (businessCardBeanList.size() == 0) {
            mLlHomeBusinessCar.setVisibility(View.GONE);
        } else {
            mLlHomeBusinessCar.setVisibility(View.VISIBLE);
        }
    }

    private void getSupplyList() {
        HashMap<String, String> map = new HashMap<>();
        // Sends "4" as the supplyType filter.
        map.put("supplyType", "4");
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())){
            getBuilder.addHeader("Authorization","bearer"+ JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getNewSupplyList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("供应列表" + e.toString());
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                        mLlHomeSupply.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供应列表" + response);
                        // Unlike the other callbacks, no response code is checked; any response
                        // that parses replaces the list, and missing data counts as an empty list.
                        SupplyDemandRecommendBean supplyDemandRecommendBean = JSON.parseObject(response, SupplyDemandRecommendBean.class);
                        List<SupplyDemandBean> list = supplyDemandRecommendBean.getData();
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        if (supplyRecyclerAdapter == null) {
                            setSupplyRecyclerAdapter();
                        }
                        supplyDemandBeanList.clear();
                        supplyDemandBeanList.addAll(list);
                        supplyRecyclerAdapter.notifyDataSetChanged();
                        mSmartRefreshLayoutHomePage.finishRefresh(true);
                        // The supply section is visible only when the response held at least one
                        // item.
                        if (list.size() > 0) {
                            mLlHomeSupply.setVisibility(View.VISIBLE);
                        } else {
                            mLlHomeSupply.setVisibility(View.GONE);
                        }
                    }
                });
    }
    /**
     * Posts a statistics call to the circle endpoint after the circle screen has been opened; the
     * response and any error are only logged.
     */
    private void circleStatistics() {
        String access_token = JGApplication.getAccess_token();
        PostFormBuilder postBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())){
            postBuilder.addHeader("Authorization","bearer"+ JGApplication.getAccess_token());
        }
        postBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/circleStatistics"))
                .addHeader("Authorization", "bearer" + access_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("圈子点击统计" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子点击统计" + response);
                    }
                });
    }

    /**
     * Each case first asks the host MainActivity through showTipsDialog and returns when it
     * answers true. The cast requires this fragment to be hosted by MainActivity.
     */
    @OnClick({R.id.id_ll_customer_service, R.id.id_ll_business_card,
            R.id.id_ll_demand, R.id.id_ll_supply, R.id.id_ll_circle, R.id.id_ll_industry_information,
            R.id.id_btn_centrifugal_fan, R.id.id_btn_axial_flow_fan, R.id.id_btn_roots_blower, R.id.id_btn_fresh_air_system,
            R.id.id_btn_suction_fan, R.id.id_ll_more_business_card, R.id.id_ll_more_demand, R.id.id_ll_video})
    public void onClick(View view) {
        switch (view.getId()) {
            // The five category buttons open the same manufacturer list; each passes its own
            // classification id, "1" to "5", with the matching category name.
            case R.id.id_btn_centrifugal_fan://离心风机
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) {
                    return;
                }
                startActivity(new Intent(mActivity, ManufactorListActivity.class)
                        .putExtra("manufacturerClassificationId", "1")
                        .putExtra("manufacturerClassificationName", "离心风机"));
                break;
            case R.id.id_btn_axial_flow_fan://轴流风机
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) {
                    return;
                }
                startActivity(new Intent(mActivity, ManufactorListActivity.class)
                        .putExtra("manufacturerClassificationId", "2")
                        .putExtra("manufacturerClassificationName", "轴流风机"));
                break;
            case R.id.id_btn_roots_blower://罗茨风机
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) {
                    return;
                }
                startActivity(new Intent(mActivity, ManufactorListActivity.class)
                        .putExtra("manufacturerClassificationId", "3")
                        .putExtra("manufacturerClassificationName", "罗茨风机"));
                break;
            case R.id.id_btn_fresh_air_system://新风系统
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) {
                    return;
                }
                startActivity(new Intent(mActivity, ManufactorListActivity.class)
                        .putExtra("manufacturerClassificationId", "4")
                        .putExtra("manufacturerClassificationName", "新风系统"));
                break;
            case R.id.id_btn_suction_fan://负压风机
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) {
                    return;
                }
                startActivity(new Intent(mActivity, ManufactorListActivity.class)
                        .putExtra("manufacturerClassificationId", "5")
                        .putExtra("manufacturerClassificationName", "负压风机"));
                break;
            case R.id.id_ll_business_card://名片
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) {
                    return;
                }
                UiManager.startActivity(mActivity, BusinessCardListActivity.class);
                break;
            case R.id.id_ll_customer_service://客服
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) {
                    return;
                }
                UiManager.startActivity(mActivity, CustomerServiceActivity.class);
                break;
            case R.id.id_ll_circle://圈子
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) {
                    return;
                }
                UiManager.startActivity(mActivity, CircleListActivity.class);
                // The statistics request is sent after the circle screen is started, and
                // navigation does not wait for its result.
                circleStatistics();
                break;
            case R.id.id_ll_industry_information://行业资讯
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) {
                    return;
                }
                UiManager.startActivity(mActivity, IndustryDataActivity.class);
                break;
            // Supply does not open an activity; it asks MainActivity to switch to tab 1.
            case R.id.id_ll_supply://供应
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) {
                    return;
                }
                ((MainActivity) getLifecycleActivity()).changeTab(1);
                break;
            case R.id.id_ll_demand://需求
            // The demand entry and the more-demand entry share one path that switches MainActivity
            // to tab 2.
            case R.id.id_ll_more_demand://更多需求
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) {
                    return;
                }
                ((MainActivity) getLifecycleActivity()).changeTab(2);
                break;
            case R.id.id_ll_more_business_card://更多实力企业
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) {
                    return;
                }
                UiManager.startActivity(mActivity, PowerfulEnterpriseActivity.class);
                break;
            case R.id.id_ll_video://视频
                if (((MainActivity) getLifecycleActivity()).showTipsDialog()) {
                    return;
                }
                // Builds the intent from getLifecycleActivity rather than mActivity, unlike the
                // other cases that start an activity.
                startActivity(new Intent(getLifecycleActivity(), VideoInformationActivity.class));
                break;
        }
    }
}

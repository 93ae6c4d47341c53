/*
 * Shows one supply or purchase listing, identified by the "supplyId" intent extra. initView starts
 * a detail request, and its response fills the media banner, the text fields, the collect icon and
 * the share text. When personalized recommendation is enabled in preferences, a second request
 * then fills the recommendation list. The parsed entity is shared by every action handler, and the
 * requests are asynchronous, so most handlers return early while it is still null. The collect,
 * delete and contact-reveal actions send further requests and update the entity and views from the
 * responses. A SupplyDemandRefreshBus event reloads the detail, and a successful delete posts that
 * same event.
 */
package com.tellalin.fan.ui.activity.supply;

import android.app.Dialog;
import android.os.Bundle;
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
import com.elvaza.framelibrary.banner.BannerAdapter;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.supply.HomeSupplyDemandRecyclerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.bus.SupplyDemandRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.entity.supply.SupplyDemandBean;
import com.tellalin.fan.entity.supply.SupplyDemandDetailsBean;
import com.tellalin.fan.entity.supply.SupplyDemandRecommendBean;
import com.tellalin.fan.ui.activity.mine.MineShopActivity;
import com.tellalin.fan.ui.activity.mine.ShareActivity;
import com.tellalin.fan.ui.activity.other.ImagePreActivity;
import com.tellalin.fan.utlis.CallPhoneUtils;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utlis.DateUtils;
import com.tellalin.fan.utlis.SetViewPermissionDialogUtils;
import com.tellalin.fan.view.TitleBuilderView;
import com.tellalin.fan.wxapi.WXCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupplyDemandDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Listing id from the intent extra. It is the request parameter for the detail and collect
     * endpoints; delete, report and contact reveal use entity.getId() instead.
     */
    String supplyId = "";
    @BindView(R.id.id_tv_details_title)
    TextView mTvDetailsTitle;
    @BindView(R.id.id_tv_details_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_time)
    TextView mTvTime;
    @BindView(R.id.id_tv_contacts)
    TextView mTvContacts;
    @BindView(R.id.id_tv_contact_information)
    TextView mTvContactInformation;
    @BindView(R.id.id_tv_corporate_name)
    TextView mTvCorporateName;
    @BindView(R.id.id_recycler_view_demand_supply)
    RecyclerView mRecyclerViewSeek;
    @BindView(R.id.id_banner_view_supply_demand)
    BannerView mBannerViewSupplyDemand;
    /**
     * Mask over the contact section. It is made visible on every successful load and hidden only
     * after getShelterContact succeeds.
     */
    @BindView(R.id.id_iv_shelter_contact)
    ImageView mIvShelterContact;
    @BindView(R.id.id_iv_collect)
    ImageView mIvDetailCollect;
    @BindView(R.id.id_ll_contact)
    LinearLayout mLlContact;
    @BindView(R.id.id_ll_supply_demand_recommendation)
    LinearLayout mLlSupplyDemandRecommendation;
    /**
     * Edit/delete button row. It is hidden in initView and shown only when the stored userId
     * matches the listing owner's id.
     */
    @BindView(R.id.id_ll_supply_demand_edit_button)
    LinearLayout mEdit;
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;
    @BindView(R.id.id_tv_details_count)
    TextView mCount;
    @BindView(R.id.id_tv_details_price)
    TextView mPrice;
    @BindView(R.id.id_tv_flow)
    TextView mFlow;
    @BindView(R.id.id_tv_press)
    TextView mPress;
    @BindView(R.id.id_tv_power)
    TextView mPower;
    @BindView(R.id.id_tv_speed)
    TextView mSpeed;
    @BindView(R.id.id_tv_supplement)
    TextView mSupplement;
    @BindView(R.id.id_tv_oldnew)
    TextView mOldnew;
    @BindView(R.id.id_tv_addressdetail)
    TextView mDetailsAddress;
    @BindView(R.id.id_tv_detail_content)
    TextView mDtailContent;
    @BindView(R.id.id_tv_description)
    TextView mTvDescription;
    @BindView(R.id.id_ll_detail_bottom_supply_demand)
    LinearLayout mShare;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;

    private View viewMore;
    private HomeSupplyDemandRecyclerAdapter supplyRecyclerAdapter;
    /**
     * Whole parsed detail response. It is kept so that the edit screen can receive it as a
     * Serializable extra.
     */
    SupplyDemandDetailsBean supplyDetailsBean;
    /**
     * Data part of the latest successful detail response. It is null until the first response with
     * code "000" arrives, which is why the click handlers check it.
     */
    private SupplyDemandDetailsBean.DataBean entity;

    /**
     * Backing list that the recommendation adapter holds by reference. It is cleared and refilled
     * in place, so the adapter only needs notifyDataSetChanged.
     */
    List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();

    boolean isShowEdit;
    /**
     * Share description made of "label:value," pairs for the filled-in spec fields. It is read by
     * share() as shareDesc.
     */
    StringBuffer shareSb;


    @Override
    protected int initLayout() {
        return R.layout.activity_demand_details;
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewSeek.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewSeek.setLayoutManager(linearLayoutManager);
        // Read before loadData, because the detail request sends it as its only parameter.
        supplyId = getIntent().getStringExtra("supplyId");
        // Starts hidden so that non-owners never see edit or delete. setSupplySeekDetails shows it
        // for the owner and never hides it again.
        mEdit.setVisibility(View.GONE);
        loadData();
        // The builder is created after loadData starts; it is used only from the response
        // callback, through setSupplySeekDetails.
        shareSb = new StringBuffer();
    }

    /**
     * GETs /supply/getDetail for supplyId. The Authorization header is added only when a token
     * exists, so the page can be viewed without logging in. Only code "000" updates the page;
     * other codes and network errors are just logged, and the layout stays as inflated.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("supplyId", supplyId);
        JGApplication.getAccess_token();
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getDetail"))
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
                        // fastjson maps the raw body onto the bean; code, data and the fields read
                        // below come from that mapping.
                        supplyDetailsBean = JSON.parseObject(response, SupplyDemandDetailsBean.class);
                        if ("000".equals(supplyDetailsBean.getCode())) {
                            entity = supplyDetailsBean.getData();

                            //图和视频以,分隔
                            String pic = entity.getPic();
                            // The video URL, when present, is prepended so that it becomes banner
                            // item 0. For example, video "v.mp4" and pic "a.jpg,b.jpg" give
                            // "v.mp4,a.jpg,b.jpg", which splits into three items with the video at
                            // index 0.
                            String videoUrl = entity.getVideoUrl();
                            // Hidden first on every load. Only setBannerAdapter shows it again, so
                            // a listing without media leaves the banner hidden.
                            mBannerViewSupplyDemand.setVisibility(View.GONE);
                            if (StringUtils.isNotEmpty(videoUrl)) {
                                pic = videoUrl + "," + pic;
                                JGApplication.getProxy(mActivity).getProxyUrl(videoUrl);
                            }
                            if (StringUtils.isNotEmpty(pic)) {
                                // Stored in a field rather than a local, because the banner click
                                // handler later rebuilds the preview list from it.
                                split = pic.split(",");
                                setBannerAdapter();
                            }

                            // Re-masks the contact on each load, so a refresh after a reveal hides
                            // the phone again until it is fetched once more.
                            mIvShelterContact.setVisibility(View.VISIBLE);
                            mLlContact.setVisibility(View.GONE);
                            setSupplySeekDetails();
                        }

                    }
                });
    }

    /**
     * Fills the page from entity. supplyType "2" gets the supply title and tag; every other value
     * gets the purchase title and tag. The share text is built anew on every (re)load.
     */
    private void setSupplySeekDetails() {
        // Cleared first, so that reloads from a refresh event do not append the fields a second
        // time.
        shareSb.setLength(0);
        // The title bar is rebuilt here because initTitle always starts with the purchase title.
        // Only a supplyType of "2" switches it to the supply wording.
        if ("2".equals(entity.getSupplyType())) {
            new TitleBuilderView(mActivity)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("供应详情")
                    .setRightText("举报")
                    .setLeftTextOrImageListener(this)
                    .setRightTextListener(this);
            mTvDetailsTitle.setText("【供应】" + entity.getTitle());
            mTvAddress.setText("地区：" + entity.getDistrict());
        } else {
            new TitleBuilderView(mActivity)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("采购详情")
                    .setRightText("举报")
                    .setLeftTextOrImageListener(this)
                    .setRightTextListener(this);
            mTvDetailsTitle.setText("【采购】" + entity.getTitle());
            mTvAddress.setText("地区：" + entity.getDistrict());
        }
        // The update time is shown as the publish time, formatted to minutes.
        mTvTime.setText("发布时间：" + DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        mTvContacts.setText("联系人：" + entity.getUserName());
        // The phone as returned by the detail endpoint. getShelterContact replaces both this text
        // and entity's phone after a successful reveal.
        mTvContactInformation.setText("联系电话：" + entity.getUserPhone());
        mTvCorporateName.setText("公司名称：" + entity.getUserCompany());

        if (entity.isCollect()) {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_empty_collect_true, mIvDetailCollect);
        } else {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_empty_collect_false, mIvDetailCollect);
        }

        // An empty price shows a fixed fallback text instead of a number. Price and count are
        // never added to the share text.
        if (StringUtils.isEmpty(entity.getTotalPrice())) {
            mPrice.setText("价格(元/台):电议");
        } else {
            mPrice.setText("价格(元/台):" + entity.getTotalPrice());
        }
        if (StringUtils.isEmpty(entity.getCategoryDesc())) {
            mTvClassification.setText("分类:");
        } else {
            mTvClassification.setText("分类:" + entity.getCategoryDesc());
            // Each filled spec field appends "label:value," in page order, so the description ends
            // with a comma. For example, flow "10" and power "5" alone give "流量(m/min)
            // :10,功率(kw):5,".
            shareSb.append("分类:").append(entity.getCategoryDesc()).append(",");
        }
        if (StringUtils.isEmpty(entity.getCount())) {
            mCount.setText("数量(台):");
        } else {
            mCount.setText("数量(台):" + entity.getCount());
        }
        if (StringUtils.isEmpty(entity.getFlow())) {
            mFlow.setText("流量(m/min) :");
        } else {
            mFlow.setText("流量(m/min) :" + entity.getFlow());
            shareSb.append("流量(m/min) :").append(entity.getFlow()).append(",");
        }
        if (StringUtils.isEmpty(entity.getPressure())) {
            mPress.setText("压力(Pa):");
        } else {
            mPress.setText("压力(Pa):" + entity.getPressure());
            shareSb.append("压力(Pa):").append(entity.getPressure()).append(",");
        }
        if (StringUtils.isEmpty(entity.getPower())) {
            mPower.setText("功率(kw):");
        } else {
            mPower.setText("功率(kw):" + entity.getPower());
            shareSb.append("功率(kw):").append(entity.getPower()).append(",");
        }
        if (StringUtils.isEmpty(entity.getSpeed())) {
            mSpeed.setText("转速(r/min):");
        } else {
            mSpeed.setText("转速(r/min):" + entity.getSpeed());
            shareSb.append("转速(r/min):").append(entity.getSpeed()).append(",");
        }
        if (StringUtils.isEmpty(entity.getSupplement())) {
            mSupplement.setText("其它:");
        } else {
            mSupplement.setText("其它:" + entity.getSupplement());
            shareSb.append("其它:").append(entity.getSupplement()).append(",");
        }
        if (StringUtils.isEmpty(entity.getOldAndNewDegree())) {
            mOldnew.setText("新旧程度:");
        } else {
            mOldnew.setText("新旧程度:" + entity.getOldAndNewDegree());
            shareSb.append("新旧程度:").append(entity.getOldAndNewDegree()).append(",");
        }
        if (StringUtils.isEmpty(entity.getDetailedAddress())) {
            mDetailsAddress.setText("详细地址:");
        } else {
            mDetailsAddress.setText("详细地址:" + entity.getDetailedAddress());
            shareSb.append("详细地址:").append(entity.getDetailedAddress()).append(",");
        }
        if (StringUtils.isEmpty(entity.getRemark())) {
            mDtailContent.setText("详情:");
        } else {
            mDtailContent.setText("详情：" + entity.getRemark() + "");
            shareSb.append("详情:").append(entity.getRemark()).append(",");
        }

        //判断是否可编辑
        if (SPUtils.get(mActivity, "userId", "").equals(entity.getUserId())) {
            //显示编辑状态
            mEdit.setVisibility(View.VISIBLE);
        }

        // The preference defaults to false, so recommendations are neither requested nor shown
        // unless the flag was stored as true.
        if (SPUtils.get(mActivity, "personalizedRecommendationStatus", false)) {
            getRecommendList();
            mLlSupplyDemandRecommendation.setVisibility(View.VISIBLE);
        } else {
            mLlSupplyDemandRecommendation.setVisibility(View.GONE);
        }
    }

    //获取推荐列表
    private void getRecommendList() {
        Map<String, String> params1 = new HashMap<>();
        params1.put("supplyType", entity.getSupplyType() + "");
        params1.put("number", "4");
        //防止未登录获取不到access_token
        GetBuilder getBuilder1 = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder1.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder1.url(InterfaceUrl.getInterfaceUrl("/supply/getRecommendList"))
                .params(params1)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("猜您喜欢" + response);
                        SupplyDemandRecommendBean supplySeekRecommendBean = JSON.parseObject(response, SupplyDemandRecommendBean.class);
                        if ("000".equals(supplySeekRecommendBean.getCode())) {
                            List<SupplyDemandBean> data = supplySeekRecommendBean.getData();
                            //设置滚动视图
                            if (supplyRecyclerAdapter == null) {
                                setCircleRecyclerAdapter();
                            }
                            supplyDemandBeanList.clear();
                            supplyDemandBeanList.addAll(data);
                            supplyRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Media URLs from the last load, with the video first when present. It stays null until a
     * listing with media loads, and it is only replaced, never cleared, when a later load has
     * none.
     */
    private Object[] split;

    //设置Banner
    private void setBannerAdapter() {
        try {
            // An empty array hides the banner. Any exception while building the adapter is caught
            // and printed, so a bad media entry cannot crash the detail page.
            if (split.length > 0) {
                BannerAdapter bannerAdapter = new BannerAdapter(mActivity, ImageView.ScaleType.FIT_XY, split);
                //轮播图切换时间
                mBannerViewSupplyDemand.setScrollDuration(3000);
                mBannerViewSupplyDemand.setAdapter(bannerAdapter);
                // The clicked position indexes the same split array, so it maps directly to the
                // preview list built below.
                mBannerViewSupplyDemand.setOnItemClickListener((holder, position1) -> {
                    //进入轮播图预览界面
                    setOnItemClickListener(position1);
                });
                //开始轮播
                mBannerViewSupplyDemand.start();
                mBannerViewSupplyDemand.setVisibility(View.VISIBLE);
            } else {
                mBannerViewSupplyDemand.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies split into an ArrayList<String>, because the Bundle takes a string list. The preview
     * opens at the clicked index; with a video present, index 0 is the video URL.
     */
    private void setOnItemClickListener(int position1) {
        Bundle bundle = new Bundle();
        bundle.putInt("imagePosition", position1);
        ArrayList<String> imageVideoList = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            imageVideoList.add((String) split[i]);
        }

        bundle.putStringArrayList("imageList", imageVideoList);

        UiManager.startActivity(this, ImagePreActivity.class, bundle);
    }

    @Override
    protected void initTitle() {
        // Default title shown before the detail arrives. setSupplySeekDetails rebuilds it once
        // supplyType is known.
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("采购详情")
                .setRightText("举报")
                .setLeftTextOrImageListener(this)
                .setRightTextListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initBundle() {

    }

    //已收藏，取消收藏
    private void cancelCollection() {
        GeneralDialog amendShopDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        amendShopDialog.setContentTxt("您已收藏，是否取消！");
        amendShopDialog.setYesTxt("取消收藏");
        amendShopDialog.setCureTxt("关闭");
        amendShopDialog.setOnSureButtonClickListener(dialog -> {
            //取消收藏
            collection(true);
            dialog.dismiss();
        });
        amendShopDialog.setOnCureButtonClickListener(Dialog::dismiss);
        amendShopDialog.show();
    }

    //参数true取消收藏
    private void collection(boolean isCollection) {
        String url;
        if (isCollection) {
            url = InterfaceUrl.getInterfaceUrl("/supply/collect/cancel");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/supply/collect/add");
        }

        Map<String, String> params1 = new HashMap<>();
        params1.put("supplyId", supplyId);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(url)
                .params(params1)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean base = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(base.getCode())) {
                            ToastUtil.showShort(mActivity, base.getMessage());
                            // 更新收藏状态
                            entity.setCollect(!entity.isCollect());
                            if (entity.isCollect()) {
                                ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_empty_collect_true, mIvDetailCollect);
                            } else {
                                ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_empty_collect_false, mIvDetailCollect);
                            }
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // Attaches the adapter to the still-empty shared list, so recommendations can be added
        // later without re-setting it.
        setCircleRecyclerAdapter();
    }

    //设置recycler适配器
    private void setCircleRecyclerAdapter() {
        supplyRecyclerAdapter = new HomeSupplyDemandRecyclerAdapter(mActivity, supplyDemandBeanList);
        mRecyclerViewSeek.setAdapter(supplyRecyclerAdapter);
        supplyRecyclerAdapter.setOnItemClickListener((view, position) -> {
            // This local shadows the field; the new screen gets the tapped item's id, not the
            // current one.
            String supplyId = supplyDemandBeanList.get(position).getId();
            //进入供求详情页面
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", supplyId);
            finish();
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
        });
    }

    //分享
    private void share() {
        if (entity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", shareSb.toString());
        bundle.putString("shareUrl", entity.getShareUrl());
        if ("2".equals(entity.getSupplyType())) {
            bundle.putString("shareTitle", "【供应】" + entity.getShareTitle());
        } else {
            bundle.putString("shareTitle", "【采购】" + entity.getShareTitle());
        }
        bundle.putString("shareType", "1");
        // Static fields on WXCallBack are set to this listing before ShareActivity starts, so
        // whatever reads them later sees this listing's id and module type.
        WXCallBack.detailsId = entity.getId();
        WXCallBack.moduleType = "6";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    /**
     * ButterKnife click handler for the body. Every case except the shop button ignores rapid
     * repeat taps. Contact, collect and dial also require login through CheckLoginDialog, which
     * returns false to stop the action.
     */
    @OnClick({R.id.id_iv_shelter_contact, R.id.id_ll_detail_shop, R.id.id_ll_detail_share, R.id.id_ll_supply_demand_edit, R.id.id_ll_supply_demand_close, R.id.id_ll_detail_collect, R.id.id_tv_phone})
    public void onViewClicked(View view) {
        LogUtils.i("onViewClicked");
        switch (view.getId()) {
            //查看店铺
            case R.id.id_ll_detail_shop:
                if (entity == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("userId", entity.getUserId());
                UiManager.startActivity(mActivity, MineShopActivity.class, bundle);
                break;

            //获取联系方式
            case R.id.id_iv_shelter_contact:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再获取信息。")) {
                    return;
                }
                if (entity != null) {
                    getShelterContact();
                }
                break;

            case R.id.id_ll_detail_collect:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再修改信息。")) {
                    return;
                }
                if (entity == null) {
                    return;
                }
                // A collected listing asks for confirmation before cancelling; an uncollected one
                // is added at once.
                if (entity.isCollect()) {
                    //已收藏，点击取消收藏
                    cancelCollection();
                } else {
                    //收藏
                    collection(false);
                }
                break;

            case R.id.id_ll_detail_share:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                share();
                break;

            case R.id.id_ll_supply_demand_edit:
                //编辑
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                supplyDemandEdit();
                break;

            case R.id.id_ll_supply_demand_close:
                //删除
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                // The dialog is dismissed before the delete request starts; the second button only
                // closes it.
                GeneralDialog exitDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                exitDialog.setContentTxt("是否删除此条供求信息");
                exitDialog.setYesTxt("马上删除");
                exitDialog.setCureTxt("稍后再去");
                exitDialog.setOnSureButtonClickListener(dialog -> {
                    dialog.dismiss();
                    supplyDemandClose();//确认按钮
                });
                exitDialog.setOnCureButtonClickListener(Dialog::dismiss);
                exitDialog.show();
                break;

            case R.id.id_tv_phone:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再拨打电话。")) {
                    return;
                }
                if (entity == null) {
                    return;
                }
                // Dials entity's phone, which is the revealed number once getShelterContact has
                // succeeded.
                CallPhoneUtils.DIALPhone(mActivity, entity.getUserPhone());
                break;

            default:
                break;
        }
    }

    //供应求购删除
    private void supplyDemandClose() {
        Map<String, String> params = new HashMap<>();
        params.put("ids", "" + entity.getId());
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/remove"))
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
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            finish();
                            EventBus.getDefault().post(new SupplyDemandRefreshBus());
                        }
                    }
                });
    }

    //编辑
    private void supplyDemandEdit() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("supplyDetailsBean", supplyDetailsBean);
        UiManager.startActivity(mActivity, SupplyDemandModificationActivity.class, bundle);
    }

    //获取遮罩联系方式
    private void getShelterContact() {
        Map<String, String> params = new HashMap<>();
        params.put("supplyId", entity.getId());
        params.put("userId", SPUtils.get(JGApplication.context, "userId", "") + "");
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getUserPhone"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供求-详情获取手机号" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            mTvContactInformation.setText("联系电话：" + baseBean.getData());
                            entity.setUserPhone(baseBean.getData());
                            mLlContact.setVisibility(View.VISIBLE);
                            mIvShelterContact.setVisibility(View.GONE);
                        } else {
                            new SetViewPermissionDialogUtils(mActivity).setSupplyDemandDetailsContactInformation(entity, baseBean);
                        }
                    }
                });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //标题栏左侧上一个界面
            case R.id.title_left_imageview:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                finish();
                break;

            case R.id.title_right_textview:
                //举报
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (entity == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("supplyId", entity.getId());
                UiManager.startActivity(this, SupplyDemandReportActivity.class, bundle);
                break;

            default:
                break;
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread, because loadData's callback updates views. Each event
     * re-requests the detail, which resets the contact mask, the share text and, when enabled, the
     * recommendations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus refresh) {
        loadData();
    }
}

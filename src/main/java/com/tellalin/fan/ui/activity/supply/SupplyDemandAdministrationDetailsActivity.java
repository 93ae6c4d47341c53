/*
 * Shows one supply or purchase listing, identified by the "supplyId" intent extra, in a management
 * view and lets the user switch it between enabled and disabled. initView reads the id and calls
 * loadData, which fetches the detail over HTTP. On a "000" reply, loadData keeps the data object
 * in entity and status, sets the title's right icon from status, builds the banner from the video
 * and picture URLs, and has setSupplySeekDetails fill the text views. Tapping the right title icon
 * opens a confirmation dialog that posts to the disable or enable endpoint depending on status,
 * and a successful reply calls loadData again. The contact phone is fetched on its own when the
 * cover image is tapped, and a refresh event from the event bus also reloads the detail.
 */
package com.tellalin.fan.ui.activity.supply;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.tellalin.fan.ui.activity.other.ImagePreActivity;
import com.tellalin.fan.utlis.DateUtils;
import com.tellalin.fan.utlis.SetViewPermissionDialogUtils;
import com.tellalin.fan.view.TitleBuilderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupplyDemandAdministrationDetailsActivity extends MyBaseActivity implements View.OnClickListener {


    /**
     * Replaced in initView by the intent extra, which is null if the extra was not supplied. It is
     * sent as "supplyId" to the detail endpoint and as "ids" to the enable and disable endpoints.
     */
    String supplyId="";
    @BindView(R.id.id_banner_view_supply_demand)
    BannerView mBannerViewSupplyDemand;
    @BindView(R.id.id_ll_supply_demand_edit_button)
    LinearLayout mEdit;
    @BindView(R.id.id_ll_detail_bottom_supply_demand)
    LinearLayout mShare;
    TitleBuilderView mTitleView;

    @BindView(R.id.id_recycler_view_demand_supply)
    RecyclerView mRecyclerViewSeek;
    boolean isShowEdit;

    /**
     * Created once in initView; setSupplySeekDetails appends one "label:value," entry for each
     * optional field that has a value.
     */
    StringBuffer shareSb;
    List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();
    private HomeSupplyDemandRecyclerAdapter supplyRecyclerAdapter;
    private View viewMore;

    @BindView(R.id.id_tv_details_title)
    TextView mTvDetailsTitle;
    @BindView(R.id.id_tv_details_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_details_price)
    TextView mPrice;
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;
    @BindView(R.id.id_tv_details_count)
    TextView mCount;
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

    @BindView(R.id.id_iv_collect)
    ImageView mIvDetailCollect;
    @BindView(R.id.id_iv_shelter_contact)
    ImageView mIvShelterContact;
    @BindView(R.id.id_tv_contacts)
    TextView mTvContacts;
    @BindView(R.id.id_tv_contact_information)
    TextView mTvContactInformation;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_tv_corporate_name)
    TextView mTvCorporateName;
    @BindView(R.id.id_ll_contact)
    LinearLayout mLlContact;

    @BindView(R.id.id_tv_description)
    TextView mTvDescription;
    @BindView(R.id.id_tv_time)
    TextView mTvTime;
    /**
     * Holds the banner URLs in display order, with the video URL first when there is one. The
     * banner adapter and the preview screen both read it.
     */
    private Object[] split;
    /**
     * Keeps the last parsed detail response; its data object is copied into entity.
     */
    SupplyDemandDetailsBean supplyDemandDetailsBean;
    SupplyDemandDetailsBean supplyDetailsBean;

    @Override
    protected void initView() {
        // Must exist before loadData's callback runs setSupplySeekDetails, which appends to it.
        shareSb = new StringBuffer();
        supplyId = getIntent().getStringExtra("supplyId");
        loadData();
    }

    /**
     * Requests the listing detail, sending the Authorization header only when a token is stored.
     * It runs at start, after every successful enable or disable, and on each refresh event, so
     * the screen always shows the latest server state. Network errors are only logged.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("supplyId", supplyId);
        JGApplication.getAccess_token();
        GetBuilder getBuilder = OkHttpUtils.
                get();

        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder = getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getDetail"))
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
                        supplyDemandDetailsBean = JSON.parseObject(response, SupplyDemandDetailsBean.class);
                        // Only the "000" code counts as success; any other code leaves the views
                        // as they were.
                        if ("000".equals(supplyDemandDetailsBean.getCode())) {
                            entity = supplyDemandDetailsBean.getData();
                            status = entity.getStatus();
                            // Status 1 shows icon_start_up and any other value shows icon_shield.
                            // showDialog reads the same field to choose between disable and
                            // enable.
                            if (status == 1) {
                                mTitleView.getRight_imageview2().setImageResource(R.mipmap.icon_start_up);
                            } else {
                                mTitleView.getRight_imageview2().setImageResource(R.mipmap.icon_shield);
                            }
                            String pic = entity.getPic();
                            final String videoUrl = entity.getVideoUrl();
                            // Hidden first so the banner stays hidden when there is neither a
                            // picture nor a video; setBannerAdapter makes it visible again.
                            mBannerViewSupplyDemand.setVisibility(View.GONE);
                            if (StringUtils.isNotEmpty(videoUrl)) {//处理视频
                                // The video goes in front of the pictures, so it becomes banner
                                // item 0. For example, video "v.mp4" with pic "a.jpg,b.jpg" gives
                                // "v.mp4,a.jpg,b.jpg".
                                pic = videoUrl + "," + pic;
                                JGApplication.getProxy(mActivity).getProxyUrl(videoUrl);
                            }
                            if (StringUtils.isNotEmpty(pic)) {
                                // String.split drops trailing empty strings, so "a.jpg,b.jpg,"
                                // still yields two entries.
                                split = pic.split(",");
                                setBannerAdapter();//轮播图

                            }
                            // Every load shows the cover image and hides the contact block, so the
                            // phone number is shown again only after another tap.
                            mIvShelterContact.setVisibility(View.VISIBLE);
                            mLlContact.setVisibility(View.GONE);

                            setSupplySeekDetails();
                        }
                    }
                });
    }

    /**
     * Fills the detail views from entity. A supplyType of "2" is labelled as supply; any other
     * value, including null, is labelled as purchase. Each optional field shows just its label
     * when empty. When it has a value, it shows label plus value and also adds that pair to
     * shareSb. Price, count, title, district, time and contact lines are never added to shareSb.
     */
    private void setSupplySeekDetails() {
        if ("2".equals(entity.getSupplyType())) {
            mTitleView.setMiddleTitleText("供应详情");
            mTvDetailsTitle.setText("【供应】" + entity.getTitle());
            mTvAddress.setText("地区：" + entity.getDistrict());
        } else {
            mTitleView.setMiddleTitleText("采购详情");
            mTvDetailsTitle.setText("【采购】" + entity.getTitle());
            mTvAddress.setText("地区：" + entity.getDistrict());
        }
        // Formats updateTime with the "yyyy-MM-dd HH:mm" pattern, so the result looks like
        // "2020-01-02 13:45".
        mTvTime.setText("发布时间：" + DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        mTvContacts.setText("联系人：" + entity.getUserName());

        mTvContactInformation.setText("联系电话：" + entity.getUserPhone());


        mTvCorporateName.setText("公司名称：" + entity.getUserCompany());
        // The filled or empty collect icon reflects the flag from the server; this class never
        // changes it.
        if (entity.isCollect()) {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_empty_collect_true, mIvDetailCollect);
        } else {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_empty_collect_false, mIvDetailCollect);
        }
        // An empty price shows a negotiable-price label in place of a number.
        if (StringUtils.isEmpty(entity.getTotalPrice()))
            mPrice.setText("价格(元/台):电议");
        else
            mPrice.setText("价格(元/台)" + ":" + entity.getTotalPrice());

        if (StringUtils.isEmpty(entity.getCategoryDesc()))
            mTvClassification.setText("分类:");
        else {
            mTvClassification.setText("分类:" + entity.getCategoryDesc());
            shareSb.append("分类:" + entity.getCategoryDesc()).append(",");
        }
        if (StringUtils.isEmpty(entity.getCount()))
            mCount.setText("数量(台):");
        else
            mCount.setText("数量(台):" + entity.getCount());

        if (StringUtils.isEmpty(entity.getFlow()))
            mFlow.setText("流量(m3/min) :");
        else {
            mFlow.setText("流量(m3/min) :" + entity.getFlow());
            shareSb.append("流量(m3/min) :" + entity.getFlow()).append(",");
        }
        if (StringUtils.isEmpty(entity.getPressure()))
            mPress.setText("压力(Pa):");
        else {
            mPress.setText("压力(Pa):" + entity.getPressure());
            shareSb.append("压力(Pa):" + entity.getPressure()).append(",");
        }
        if (StringUtils.isEmpty(entity.getPower()))
            mPower.setText("功率(kw):");
        else {
            mPower.setText("功率(kw):" + entity.getPower());
            shareSb.append("功率(kw):" + entity.getPower()).append(",");
        }
        if (StringUtils.isEmpty(entity.getSpeed()))
            mSpeed.setText("转速(r/min):");
        else {
            mSpeed.setText("转速(r/min):" + entity.getSpeed());
            shareSb.append("转速(r/min):" + entity.getSpeed()).append(",");
        }
        if (StringUtils.isEmpty(entity.getSupplement()))
            mSupplement.setText("其它:");
        else {
            mSupplement.setText("其它:" + entity.getSupplement());
            shareSb.append("其它:" + entity.getSupplement()).append(",");
        }
        if (StringUtils.isEmpty(entity.getOldAndNewDegree()))
            mOldnew.setText("新旧程度:");
        else {
            mOldnew.setText("新旧程度:" + entity.getOldAndNewDegree());
            shareSb.append("新旧程度:" + entity.getOldAndNewDegree()).append(",");
        }
        if (StringUtils.isEmpty(entity.getDetailedAddress()))
            mDetailsAddress.setText("详细地址:");
        else {
            mDetailsAddress.setText("详细地址:" + entity.getDetailedAddress());
            shareSb.append("详细地址:" + entity.getDetailedAddress()).append(",");
        }
        if (StringUtils.isEmpty(entity.getRemark()))
            mDtailContent.setText("详情:");
        else {
            // This label uses a full-width colon, unlike the plain colon in the empty case and in
            // shareSb.
            mDtailContent.setText("详情：" + entity.getRemark());

            shareSb.append("详情:" + entity.getRemark()).append(",");
        }


    }

    /**
     * Only called after split has been assigned from a non-empty string. If anything throws before
     * the last step, the banner keeps the GONE visibility that loadData set, and the exception is
     * only printed.
     */
    private void setBannerAdapter() {

        try {

            // The else branch covers a string made only of commas, because split then returns an
            // empty array.
            if (split.length > 0) {
                BannerAdapter adapter = new BannerAdapter(mActivity, ImageView.ScaleType.CENTER_CROP, split);
                mBannerViewSupplyDemand.setScrollDuration(3000);
                mBannerViewSupplyDemand.setAdapter(adapter);
                // Passes the tapped position through to the full-screen preview.
                mBannerViewSupplyDemand.setOnItemClickListener((itemView, position) -> setOnItemClickListener(position));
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
     * Copies split into an ArrayList of Strings for the bundle. The cast holds because split comes
     * from String.split. The position indexes the combined list, so when a video is present the
     * first picture is position 1.
     */
    private void setOnItemClickListener(int position) {
        LogUtils.i("position=" + position);
        Bundle bundle = new Bundle();
        bundle.putInt("imagePosition", position);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            list.add((String) split[i]);
        }
        bundle.putStringArrayList("imageList", list);
        UiManager.startActivity(this, ImagePreActivity.class, bundle);
    }

    /**
     * Must return true for onEvent to receive SupplyDemandRefreshBus posts.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        // Registers this activity as the listener for both the back image and the right image, and
        // onClick tells them apart by view id. The right icon set here is replaced once the first
        // detail load succeeds.
        mTitleView = new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("供求详情")
                .setRightImageRes2(R.mipmap.icon_already_start_up)
                .setLeftTextOrImageListener(this)
                .setRightImage2Listener(this);
    }

    @Override
    protected void initListener() {


    }

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_demand_administration_details;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }


    /**
     * Runs when the cover image over the contact block is tapped. Repeated taps are filtered out,
     * and the tap is ignored while entity is still null, that is, before the first successful
     * detail load.
     */
    @OnClick({R.id.id_iv_shelter_contact})
    public void onViewClicked(View view) {
        LogUtils.i("onViewClicked");
        switch (view.getId()) {
            case R.id.id_iv_shelter_contact://查看联系方式
                if (NoDoubleClickUtils.isDoubleClick()) return;
                if (entity != null) {
                    getShelterContact();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Set only by a successful loadData and read by the detail, contact and phone code; it is null
     * until then.
     */
    private SupplyDemandDetailsBean.DataBean entity;

    /**
     * 供求-供应详情获取手机号
     */
    private void getShelterContact() {
        HashMap map = new HashMap<>();
        map.put("supplyId", entity.getId());
        // Prefixing "" turns whatever SPUtils returns into a String for the parameter map.
        map.put("userId", "" + SPUtils.get(JGApplication.context, "userId", ""));

        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder = getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getUserPhone"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供求-详情获取手机号" + response);
                        final BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            mTvContactInformation.setText("联系电话：" + baseBean.getData());
                            entity.setUserPhone(baseBean.getData());
                            mLlContact.setVisibility(View.VISIBLE);
                            mIvShelterContact.setVisibility(View.GONE);
                        } else {//判断显示信息
                            SetViewPermissionDialogUtils permissionDialogUtils = new SetViewPermissionDialogUtils(mActivity);
                            permissionDialogUtils.setSupplyDemandDetailsContactInformation(entity,baseBean);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The back image finishes the activity, with repeated taps ignored. The right image opens
        // the enable or disable confirmation.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                if (NoDoubleClickUtils.isDoubleClick()) return;
                finish();
                break;
            case R.id.title_right_imageview2://启动供求   屏蔽供求
                showDialog();
                break;

        }
    }

    /**
     * Status of the listing from the last successful detail load. It is 0 until that load, and
     * showDialog treats 0 like any value other than 1, so it offers to enable.
     */
    private int status;

    /**
     * Builds a confirmation dialog whose text and confirm label depend on status: 1 offers to
     * disable, anything else offers to enable. Confirming dismisses the dialog and reads status
     * again, so a reload that lands while the dialog is open decides which request is sent.
     */
    private void showDialog() {
        final GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setTitleTxt("警告");
        LogUtils.i("status=" + status);
        if (status == 1) {
            generalDialog.setContentTxt("您将要屏蔽该条报价，是否继续");
            generalDialog.setYesTxt("屏蔽");
        } else {
            generalDialog.setContentTxt("您将要启动该条报价，是否继续");
            generalDialog.setYesTxt("启动");
        }
        generalDialog.setCureTxt("取消");
        // The positive button calls shield for status 1 and startUp otherwise; cancel only
        // dismisses.
        generalDialog.setOnSureButtonClickListener(view -> {
            generalDialog.dismiss();
            LogUtils.i("status=" + status);
            if (status == 1) {
                shield();
            } else {
                startUp();
            }
        });
        generalDialog.setOnCureButtonClickListener(view -> {
            generalDialog.dismiss();
        });
        generalDialog.show();
    }

    /**
     * 启动
     */
    private void startUp() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", supplyId);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {

            postFormBuilder = postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/enable"))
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
                        BaseBean baseObject = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseObject.getCode())) {
                            loadData();
                        }
                    }
                });
    }

    /**
     * 屏蔽
     */
    private void shield() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", supplyId);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {

            postFormBuilder = postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/disable"))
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
                        BaseBean baseObject = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseObject.getCode())) {
                            loadData();
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread, so the reload it starts updates the views from there. Any
     * SupplyDemandRefreshBus post triggers it, whichever listing it concerns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus supplyDemandRefreshBus){
        loadData();
    }
}

/*
 * Shows one business card passed in the intent as a serialized CardDetailBean. initBundle unpacks
 * its DataBean into the data field, and every later hook and click handler reads that field, so
 * initBundle has to run first. initView fills the header, and initTitle adds the edit action only
 * for the signed-in owner. initData builds three tab pages that share the same data and pager, and
 * initListener keeps tabs and pager in step and makes the phone line dial.
 */
package com.tellalin.fan.ui.activity.businesscard;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.google.android.material.tabs.TabLayout;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.mine.TabFragmentPagerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.businesscard.CardDetailBean;
import com.tellalin.fan.ui.fragment.card.CardEnterpriseIntroductionFragment;
import com.tellalin.fan.ui.fragment.card.CardSupplyDemandFragment;
import com.tellalin.fan.ui.fragment.card.ProductPictureFragment;
import com.tellalin.fan.utlis.CallPhoneUtils;
import com.tellalin.fan.view.TitleBuilderView;
import com.tellalin.fan.view.ViewPagerForScrollView;

import java.util.ArrayList;

/**
 * 名片详情: the card fetched by the caller ("cardDetailBean", with the owner's "userId") on top,
 * and below it three tabs: the enterprise introduction, the owner's supply and demand posts and
 * the product pictures. Tapping the phone dials it; on the user's own card the title offers
 * 编辑资料 (EditEnterpriseInformationActivity).
 */
public class BusinessCardDetailsActivity extends MyBaseActivity {

    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.id_tv_identity)
    TextView mTvIdentity;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tab_card)
    TabLayout mTabCard;
    @BindView(R.id.id_view_pager_card)
    ViewPagerForScrollView mViewPagerCard;

    /**
     * Set once in initBundle. initView, initTitle, initData and the phone click handler all read
     * it, and none of them changes it.
     */
    private CardDetailBean.DataBean data;

    @Override
    protected int initLayout() {
        return R.layout.activity_business_card_details;
    }

    @Override
    protected void initBundle() {
        CardDetailBean cardDetailBean = (CardDetailBean) getIntent().getSerializableExtra("cardDetailBean");
        data = cardDetailBean.getData();
    }

    @Override
    protected void initView() {
        // An empty avatar address falls back to the bundled logo, drawn through the same rounded
        // loader with the same last argument, 150, so the header picture is never left unset.
        if (StringUtils.isNotEmpty(data.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mActivity, data.getAvatarUrl(), mIvHeadPortrait, 150);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 150);
        }
        mTvCompanyName.setText(data.getCompanyName());
        mTvIdentity.setText("身份：" + data.getUserType());
        mTvPhone.setText("手机号：" + data.getPhone());
        mTvAddress.setText("地区：" + data.getDistrict());
    }

    @Override
    protected void initTitle() {
        TitleBuilderView title = new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("名片详情")
                .setLeftTextOrImageListener(v -> finish());
        // Both conditions must hold: a non-empty access token, and a card userId equal to the
        // "userId" stored in SPUtils. The stored value defaults to "" when absent, and the
        // isNotEmpty check on the card id keeps that default from ever matching.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token()) && StringUtils.isNotEmpty(data.getUserId())
                && data.getUserId().equals(SPUtils.get(mActivity, "userId", ""))) {
            title.setRightText("编辑资料")
                    .setRightTextListener(v -> UiManager.startActivity(mActivity, EditEnterpriseInformationActivity.class));
        }
    }

    @Override
    protected void initData() {
        // Tab order and page order match; each page registers its view with the pager at its position.
        mTabCard.addTab(mTabCard.newTab().setText("企业介绍"));
        mTabCard.addTab(mTabCard.newTab().setText("供求信息"));
        mTabCard.addTab(mTabCard.newTab().setText("产品图片"));
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Every page gets the same data, the shared pager and its own index, and that index must
        // equal its tab position. Adding a page means adding a tab at the same place and passing
        // the next index.
        fragments.add(new CardEnterpriseIntroductionFragment(data, mViewPagerCard, 0));
        fragments.add(new CardSupplyDemandFragment(data, mViewPagerCard, 1));
        fragments.add(new ProductPictureFragment(data, mViewPagerCard, 2));
        // A limit of 2 keeps both neighbours of any page alive, so with three pages all of them
        // stay created once the pager is filled.
        mViewPagerCard.setOffscreenPageLimit(2);
        mViewPagerCard.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    protected void initListener() {
        // The sync runs both ways: pager swipes move the tab indicator, and tab taps move the
        // pager. Without either line, the selected tab and the shown page would drift apart.
        mViewPagerCard.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabCard));
        mTabCard.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPagerCard));
        mTvPhone.setOnClickListener(v -> {
            // An empty phone number makes the tap do nothing, so the dialler is never opened
            // without a number.
            if (StringUtils.isNotEmpty(data.getPhone())) {
                CallPhoneUtils.DIALPhone(mActivity, data.getPhone());
            }
        });
    }
}

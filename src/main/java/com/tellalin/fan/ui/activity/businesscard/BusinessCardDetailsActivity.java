package com.tellalin.fan.ui.activity.businesscard;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.google.android.material.tabs.TabLayout;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.mine.TabFragmentPagerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.entity.businesscard.CardDetailBean;
import com.tellalin.fan.ui.fragment.card.CardDemandFragment;
import com.tellalin.fan.ui.fragment.card.CardSupplyFragment;
import com.tellalin.fan.utlis.CallPhoneUtils;
import com.tellalin.fan.view.TitleBuilderView;

import java.util.ArrayList;

/**
 * 名片详情: the card fetched by the caller ("cardDetailBean", with the owner's "userId") on top,
 * and the owner's supply and demand posts in two tabs below. Tapping the phone dials it.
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
    ViewPager mViewPagerCard;

    private String userId;
    private CardDetailBean.DataBean data;

    @Override
    protected int initLayout() {
        return R.layout.activity_business_card_details;
    }

    @Override
    protected void initBundle() {
        userId = getIntent().getStringExtra("userId");
        CardDetailBean cardDetailBean = (CardDetailBean) getIntent().getSerializableExtra("cardDetailBean");
        data = cardDetailBean.getData();
    }

    @Override
    protected void initView() {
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
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("名片详情")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        // Tab order and page order match: supply first, demand second.
        mTabCard.addTab(mTabCard.newTab().setText("供应信息"));
        mTabCard.addTab(mTabCard.newTab().setText("采购信息"));
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new CardSupplyFragment(userId));
        fragments.add(new CardDemandFragment(userId));
        mViewPagerCard.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    protected void initListener() {
        mViewPagerCard.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabCard));
        mTabCard.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPagerCard));
        mTvPhone.setOnClickListener(v -> {
            if (StringUtils.isNotEmpty(data.getPhone())) {
                CallPhoneUtils.DIALPhone(mActivity, data.getPhone());
            }
        });
    }
}

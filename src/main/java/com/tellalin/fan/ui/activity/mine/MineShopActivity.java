/*
 * Shows a shop as two tabs, supply info and purchase info, each backed by a fragment built for the
 * userId passed in the launching intent. A TabLayout and a ViewPager are kept in step by two
 * listeners: a page change selects the tab at the same index, and a tab selection finds its text
 * in mTitleDatas and moves the pager to that index. initData needs mTitleDatas and userId already
 * filled by initView. The title's right text opens ShareActivity with a share link that ends in
 * the userId.
 */
package com.tellalin.fan.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.elvaza.framelibrary.utils.UiManager;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.mine.TabFragmentPagerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.ui.fragment.card.CardDemandFragment;
import com.tellalin.fan.ui.fragment.card.CardSupplyFragment;
import com.tellalin.fan.view.TitleBuilderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的店铺
 */
public class MineShopActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_tab_classification)
    TabLayout mTabClassification;
    /**
     * Tab titles; each title's index is also the index of its tab in mTabList, its fragment and
     * its pager page.
     */
    List<String> mTitleDatas = new ArrayList<>();
    @BindView(R.id.id_view_pager)
    ViewPager mViewPager;
    private TabFragmentPagerAdapter tabFragmentPagerAdapter;
    private ArrayList<Fragment> fragments;
    private ArrayList<TabLayout.Tab> mTabList;
    private String userId;

    @Override
    protected int initLayout() {
        return R.layout.activity_mine_shop;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("商店")
                .setRightText("分享")
                .setRightTextListener(this);
    }

    @Override
    protected void initView() {
        // Read from the launching intent; null when the extra is missing, and passed on to both
        // fragments and to the share link.
        userId = getIntent().getStringExtra("userId");
        mTitleDatas.add("供应信息");
        mTitleDatas.add("采购信息");
    }

    @Override
    protected void initData() {
        mTabList = new ArrayList<>();
        fragments = new ArrayList<>();
        // Each tab is also kept in mTabList so the page listener can select it by position.
        for (int i = 0; i < mTitleDatas.size(); i++) {
            mTabList.add(mTabClassification.newTab().setText(mTitleDatas.get(i)));
            mTabClassification.addTab(mTabList.get(i));
        }
        // The fragments are added in title order, so page 0 is supply and page 1 is purchase.
        fragments.add(new CardSupplyFragment(userId));
        fragments.add(new CardDemandFragment(userId));
        setTabFragmentPagerAdapter();
        mTabClassification.setTabMode(TabLayout.MODE_FIXED);
        mTabClassification.selectTab(mTabList.get(0));
        mViewPager.setCurrentItem(0);
    }

    private void setTabFragmentPagerAdapter() {
        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(
                getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(tabFragmentPagerAdapter);
    }

    @Override
    protected void initListener() {

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Page index maps straight to the tab at the same index.
                mTabClassification.selectTab(mTabList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        mTabClassification.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab to page goes through the title text, so each tab's text must match an entry
                // in mTitleDatas.
                String tag = tab.getText().toString();
                int i = mTitleDatas.indexOf(tag);
                mViewPager.setCurrentItem(i);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_textview:
                Bundle bundle = new Bundle();
                // The share link gets the shop owner's userId appended as its shareId query value.
                bundle.putString("shareUrl", "https://api.example/app//shopIndex.html?shareId=" + userId);
                UiManager.startActivity(mActivity, ShareActivity.class, bundle);
                break;
            default:
        }
    }
}

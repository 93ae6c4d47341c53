/*
 * Shows the user's saved items as seven swipeable pages, one per category, under a scrolling tab
 * strip. initData builds the tab titles, one tab per title, and a list of seven fragments in the
 * same order, then gives the fragments to the pager adapter. initListener keeps the two views in
 * step: a page swipe selects the tab at the same index, and a tab click looks up the tab's text in
 * the title list to choose the page. The back image in the title bar closes the screen through
 * onClick.
 */
package com.tellalin.fan.ui.activity.mine;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.mine.TabFragmentPagerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.ui.fragment.collection.CollectionBookFragment;
import com.tellalin.fan.ui.fragment.collection.CollectionCircleListFragment;
import com.tellalin.fan.ui.fragment.collection.CollectionDemandListFragment;
import com.tellalin.fan.ui.fragment.collection.CollectionDrawingFragment;
import com.tellalin.fan.ui.fragment.collection.CollectionPatentFragment;
import com.tellalin.fan.ui.fragment.collection.CollectionSummaryFragment;
import com.tellalin.fan.ui.fragment.collection.CollectionSupplyListFragment;
import com.tellalin.fan.view.TitleBuilderView;

import java.util.ArrayList;
import java.util.List;

/**
 * The setup steps are overrides of the base activity's hooks, and the two views below are filled
 * in by the matching view binding class.
 */
public class MyCollectionActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_tab_classification)
    TabLayout mTabClassification;
    @BindView(R.id.id_view_pager)
    ViewPager mViewPager;

    /**
     * Tab titles in display order. The tab listener maps a clicked tab back to its page by finding
     * its text here, so the titles must stay distinct, since indexOf returns the first match.
     */
    List<String> mTitleDatas = new ArrayList<>();
    /**
     * Holds the same tabs in the same order, so a page index from the pager picks its tab
     * directly.
     */
    private ArrayList<TabLayout.Tab> mTabList;
    /**
     * Pages for the pager: the page at index i must show the category titled mTitleDatas.get(i).
     */
    private ArrayList<Fragment> fragments;
    private TabFragmentPagerAdapter tabFragmentPagerAdapter;

    @Override
    protected void initView() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initTitle() {

        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("我的收藏");
    }

    @Override
    protected void initData() {
        /**
         * 添加集合数据
         */
        mTitleDatas.add("供应");
        mTitleDatas.add("采购");
        mTitleDatas.add("圈子");
        mTitleDatas.add("风机图纸");
        mTitleDatas.add("行业专利");
        mTitleDatas.add("行业概述");
        mTitleDatas.add("行业书籍");


        //创建tab
        mTabList = new ArrayList<>();
        fragments = new ArrayList<>();
        // Each tab is kept in mTabList and added to the strip in the same pass, so both lists
        // share one index per title.
        for (int i = 0; i < mTitleDatas.size(); i++) {
            mTabList.add(mTabClassification.newTab().setText(mTitleDatas.get(i)));
            mTabClassification.addTab(mTabList.get(i));
        }
        /****************tab数据********************************/
        fragments.add(new CollectionSupplyListFragment());
        fragments.add(new CollectionDemandListFragment());
        fragments.add(new CollectionCircleListFragment());
        fragments.add(new CollectionDrawingFragment());
        fragments.add(new CollectionPatentFragment());
        fragments.add(new CollectionSummaryFragment());
        fragments.add(new CollectionBookFragment());
        /****************************************************/
        setTabFragmentPagerAdapter();
        /**
         * 设置tab模式
         */
        mTabClassification.setTabMode(TabLayout.MODE_AUTO);
        // Starts on the first category in both views.
        mTabClassification.selectTab(mTabList.get(0));
        mViewPager.setCurrentItem(0);
    }

    /**
     * 设置适配器
     */
    private void setTabFragmentPagerAdapter() {
        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(tabFragmentPagerAdapter);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initListener() {

        //Viewpager的监听事件
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to page 2 selects the third tab. That selection fires the tab listener,
                // which sets the pager to the page it is already on.
                mTabClassification.selectTab(mTabList.get(position));
            }
        });

        /****************tablayout监听事件****************************/

        mTabClassification.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String tabContent = tab.getText().toString();
                // The text lookup turns the clicked tab back into its position: the tab showing
                // the fifth title opens page 4.
                mViewPager.setCurrentItem(mTitleDatas.indexOf(tabContent));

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
        // The only click listener set in the shown code is the title bar's back image, so any
        // click here closes the screen.
        finish();
    }

}

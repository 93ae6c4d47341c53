/*
 * Shows a four-page purchase screen where a tab strip and a ViewPager stay in step. initView fills
 * the title list, and setTabLayout builds one tab per title, four fragments in the same order, and
 * the pager adapter. initListener wires both directions: a page swipe selects the matching tab,
 * and a tab selection moves the pager and records the matching Industry value. The tab list and
 * the fragment list line up with mTitleDatas by index, so reordering one without the others breaks
 * the mapping.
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
import com.tellalin.fan.ui.fragment.purchase.PurchaseBookFragment;
import com.tellalin.fan.ui.fragment.purchase.PurchaseDrawingFragment;
import com.tellalin.fan.ui.fragment.purchase.PurchasePatentFragment;
import com.tellalin.fan.ui.fragment.purchase.PurchaseSummaryFragment;
import com.tellalin.fan.view.TitleBuilderView;

import java.util.ArrayList;
import java.util.List;

public class PurchaseIndustryDataActivity extends MyBaseActivity implements View.OnClickListener {


    /**
     * Current category, kept in step with the selected tab; setTabLayout sets it to Drawing.
     */
    Industry industry;
    @BindView(R.id.id_tab_industry_data)
    TabLayout mTabIndustryData;
    @BindView(R.id.id_view_pager)
    ViewPager mViewPager;


    /**
     * Tab titles whose order fixes the tab order; onTabSelected looks a title up here to get its
     * page index, so the titles must stay unique.
     */
    List<String> mTitleDatas = new ArrayList<>();
    private ArrayList<Fragment> fragments;
    /**
     * Kept so that onPageSelected can pick a tab by page index.
     */
    private ArrayList<TabLayout.Tab> mTabList;


    TabFragmentPagerAdapter tabFragmentPagerAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_purchase_industry_data;
    }

    @Override
    protected void initView() {
        mTitleDatas.add("风机图纸");
        mTitleDatas.add("行业专利");
        mTitleDatas.add("行业概述");
        mTitleDatas.add("行业书籍");
        setTabLayout();
    }

    private void setTabLayout() {
        mTabList = new ArrayList<>();
        fragments = new ArrayList<>();
        // One tab per title, added in list order, so tab i matches fragment i added below.
        for (int i = 0; i < mTitleDatas.size(); i++) {
            mTabList.add(mTabIndustryData.newTab().setText(mTitleDatas.get(i)));
            mTabIndustryData.addTab(mTabList.get(i));
        }

       // Fragment order must follow the title order, because the adapter pages by list position.
       fragments.add(new PurchaseDrawingFragment());
        fragments.add(new PurchasePatentFragment());
        fragments.add(new PurchaseSummaryFragment());
        fragments.add(new PurchaseBookFragment());
        setTabFragmentPagerAdapter();


        mTabIndustryData.setTabMode(TabLayout.MODE_AUTO);
        // Tab 0 and page 0 are selected here, and industry is set directly below rather than left
        // to a listener.
        mTabIndustryData.selectTab(mTabList.get(0));
        mViewPager.setCurrentItem(0);
        industry=Industry.Drawing;

    }

    private void setTabFragmentPagerAdapter() {

        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(tabFragmentPagerAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("我的购买")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initListener() {

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page position doubles as the tab index, so swiping to page 2 selects the
                // third tab.
                mTabIndustryData.selectTab(mTabList.get(position));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabIndustryData.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab text is the key: indexOf turns it into a page index (the third title
                // gives 2), and the switch maps it to an Industry value. Text that matches none of
                // the four cases leaves industry unchanged.
                String text = tab.getText().toString();
                mViewPager.setCurrentItem(mTitleDatas.indexOf(text));
                switch (text){
                    case "风机图纸":
                        industry=Industry.Drawing;
                        break;
                    case "行业专利":
                        industry=Industry.Patent;
                        break;
                    case "行业概述":
                        industry=Industry.Summary;
                        break;
                    case "行业书籍":
                        industry=Industry.Book;
                        break;
                }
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
    public void onClick(View view) {
        // Only the title bar's back image closes the screen; initTitle hands this listener to
        // TitleBuilderView.
        if( view.getId()==R.id.title_left_imageview){
            finish();
        }
    }


    /**
     * One category per tab, in the same order as the titles.
     */
    enum Industry {Drawing,Patent,Summary,Book};


    @Override
    protected void initBundle() {

    }
}

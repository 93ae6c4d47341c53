/*
 * Shows four industry data sections as tabs above a ViewPager, with one fragment per tab. initView
 * builds the titles, tabs, fragments and pager adapter, and initListener keeps the pager and the
 * tab strip in step in both directions. The tab handler also records the current section in
 * industry. Everything depends on index i of mTitleDatas, mTabList and fragments referring to the
 * same section.
 */
package com.tellalin.fan.ui.activity.industry;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.mine.TabFragmentPagerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.ui.fragment.industry.BookFragment;
import com.tellalin.fan.ui.fragment.industry.DrawingFragment;
import com.tellalin.fan.ui.fragment.industry.PatentFragment;
import com.tellalin.fan.ui.fragment.industry.SummaryFragment;
import com.tellalin.fan.view.TitleBuilderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业资料
 */
public class IndustryDataActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_tab_industry_data)
    TabLayout mTabIndustryData;
    @BindView(R.id.id_view_pager)
    ViewPager mViewPager;

    /**
     * The tab handler turns a title back into a pager position with indexOf, so titles must be
     * unique and in the same order as the fragments.
     */
    List<String> mTitleDatas = new ArrayList<>();
    private ArrayList<TabLayout.Tab> mTabList;
    private ArrayList<Fragment> fragments;
    TabFragmentPagerAdapter tabFragmentPagerAdapter;
    Industry industry;

    /**
     * One constant per section, declared in the same order as the titles and fragments.
     */
    enum Industry {

        //风机图纸
        Drawing,

        //行业专利
        Patent,

        //行业概述
        Summary,

        //行业书籍
        Book,
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_industry_data;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

        mTitleDatas.add("风机图纸");
        mTitleDatas.add("行业专利");
        mTitleDatas.add("行业概述");
        mTitleDatas.add("行业书籍");

        setTabLayout();


    }

    /**
     * 设置标签页和对应页面
     */
    private void setTabLayout() {
        mTabList = new ArrayList<>();
        fragments = new ArrayList<>();

        // Each tab is stored in mTabList and added to the layout at the same step, so
        // mTabList.get(i) is the tab at position i.
        for (int i = 0; i < mTitleDatas.size(); i++) {
            mTabList.add(mTabIndustryData.newTab().setText(mTitleDatas.get(i)));
            mTabIndustryData.addTab(mTabList.get(i));
        }

        // This order must match mTitleDatas, because pager page i is shown under tab i.
        fragments.add(new DrawingFragment());
        fragments.add(new PatentFragment());
        fragments.add(new SummaryFragment());
        fragments.add(new BookFragment());

        // The adapter is built only after the list is filled, so the pager starts with all four
        // pages.
        setTabFragmentPagerAdapter();

        mTabIndustryData.setTabMode(TabLayout.MODE_AUTO);

        // The view starts on the first tab and page, and industry is set to Drawing to match.
        mTabIndustryData.selectTab(mTabList.get(0));

        mViewPager.setCurrentItem(0);

        industry = Industry.Drawing;

    }

    private void setTabFragmentPagerAdapter() {
        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),
                fragments);

        mViewPager.setAdapter(tabFragmentPagerAdapter);

    }


    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("行业资料")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Selecting the matching tab after a swipe also fires the tab listener below, so
                // industry follows swipes as well as taps.
                mTabIndustryData.selectTab(mTabList.get(position));

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });

        mTabIndustryData.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's text is the link to its page. For example, tapping the third tab gives
                // indexOf 2, so the pager shows SummaryFragment and industry becomes Summary. A
                // title matching no case leaves industry unchanged.
                String tabTitle = tab.getText().toString();

                mViewPager.setCurrentItem(mTitleDatas.indexOf(tabTitle));
                switch (tabTitle) {
                    case "风机图纸":
                        industry = Industry.Drawing;
                        break;
                    case "行业专利":
                        industry = Industry.Patent;
                        break;
                    case "行业概述":

                        industry = Industry.Summary;
                        break;

                    case "行业书籍":
                        industry = Industry.Book;
                        break;
                    default:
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
    public void onClick(View v) {
        // Only the title bar's back image closes the screen; any other id is ignored.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }
}

/*
 * Backs a ViewPager with fragments the caller builds up front. The pager asks getItem only for
 * pages it has not added yet, and the list's size fixes the page count.
 */
package com.tellalin.fan.adapter.mine;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments in a ViewPager, one page per fragment in list order.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference. getItem indexes straight into it, so the list must keep its fragments
     * while the pager uses it.
     */
    private List<Fragment> mFragments;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}

/*
 * Builds a four-page main screen and routes navigation to it. The constructor creates the
 * fragments, hands an adapter to the view and registers a broadcast receiver on the activity,
 * which stays registered until unregisterBoradcastReceiver is called. Action-bar clicks and the
 * "supply" and "purchase" broadcasts both select pages by index. Page changes are passed back to
 * the view so it can recolor its buttons.
 */
package com.tellalin.fan.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.tellalin.fan.R;
import com.tellalin.fan.activity.fragment.HomePageFragment;
import com.tellalin.fan.activity.fragment.HomeSupplyListActivity;
import com.tellalin.fan.activity.fragment.MeFragment;
import com.tellalin.fan.activity.fragment.PurchaseListFragment;
import com.tellalin.fan.MainActivity;
import com.tellalin.fan.adapter.ViewPagerAdapter;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.view.MainView;
import com.tellalin.fan.view.more.MoreWindow;

import java.util.ArrayList;
import java.util.List;

public class MainController implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private MainView mMainView;
    private HomeSupplyListActivity mSupplyFragment;
    MoreWindow mMoreWindow;
    public LinearLayout actionbar_layout_tmp;
    private HomePageFragment mHomePageFragment;
    private PurchaseListFragment mPurchaseFragment;
    private MeFragment mMeFragment;
    private DbHelper db;
    private MainActivity mContext;

    /**
     * The receiver is registered last, after the view already has its adapter, so a broadcast that
     * arrives early can still switch pages.
     */
    public MainController(MainView mainView, MainActivity context) {
        this.mMainView = mainView;
        this.mContext = context;
        db = new DbHelper(mContext);
        setViewPager();
        registerBoradcastReceiver();
    }

    private void setViewPager() {
        List<Fragment> list = new ArrayList<Fragment>();
        mHomePageFragment = new HomePageFragment();
        mSupplyFragment = new HomeSupplyListActivity();
        mPurchaseFragment = new PurchaseListFragment();
        mMeFragment = new MeFragment();
        // The order of these adds fixes the page indices, 0 to 3, which onClick and the broadcast
        // receiver use.
        list.add(mHomePageFragment);
        list.add(mSupplyFragment);
        list.add(mPurchaseFragment);
        list.add(mMeFragment);
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(mContext.getSupportFragmentManger(), list);
        mMainView.setViewPagerAdapter(vpAdapter);


    }


    @Override
    public void onPageScrollStateChanged(int arg0) {


    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {


    }

    @Override
    public void onPageSelected(int arg0) {
        // arg0 is the index of the newly selected page, so the button highlight follows swipes as
        // well as clicks.
        mMainView.setButtonColor(arg0);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab button maps to the index its fragment got in setViewPager, for example the
            // supply list is index 1.
            case R.id.actionbar_homepage_btn:
                mMainView.setCurrentItem(0, false);
                break;
            case R.id.actionbar_circle_btn:
                mMainView.setCurrentItem(1, false);
                break;
            case R.id.actionbar_msg_btn:
                mMainView.setCurrentItem(2, false);
                break;
            case R.id.actionbar_me_btn:
                mMainView.setCurrentItem(3, false);
                break;
            case R.id.actionbar_release_btn:
                showMoreWindow(v);
                break;
        }
    }


    private void showMoreWindow(View v) {
        // The popup is created and initialised only on first use, then reused for every later
        // click.
        if (mMoreWindow == null) {
            mMoreWindow = new MoreWindow(mContext);
            mMoreWindow.init();
        }
        mMoreWindow.showMoreWindow(v, 100);
    }

    /**
     * Field initialisers run before the constructor body, so this receiver already exists when the
     * constructor registers it.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("supply")) {
                mMainView.setCurrentItem(1, false);
                // The follow-up "refresh" action is not in this receiver's filter, so sending it
                // does not call onReceive again.
                mContext.sendBroadcast(new Intent().setAction("refresh"));

            } else if (action.equals("purchase")) {
                mMainView.setCurrentItem(2, false);
                mContext.sendBroadcast(new Intent().setAction("purchaserefresh"));
            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("supply");
        myIntentFilter.addAction("purchase");
        mContext.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Android throws IllegalArgumentException if this receiver is unregistered when it is not
     * registered, so call this once for each registration.
     */
    public void unregisterBoradcastReceiver() {
        mContext.unregisterReceiver(mBroadcastReceiver);
    }


}

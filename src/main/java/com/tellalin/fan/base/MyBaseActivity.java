/*
 * Gives every screen one fixed setup path, so subclasses only fill in hooks. The layout and
 * ButterKnife binding are done before any hook runs, so bound fields are usable in all of them.
 * EventBus registration is opt-in and is undone in onDestroy.
 */
package com.tellalin.fan.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. onCreate sets the layout from initLayout(), binds the ButterKnife
 * views and then runs the hooks in this order: initBundle, initView, initTitle, initData,
 * initListener. Subclasses that subscribe to EventBus return true from registerEventBus().
 */
public abstract class MyBaseActivity extends AppCompatActivity {

    /**
     * Set to this before any hook runs, so hooks and inner classes can use it as the screen's
     * context.
     */
    protected AppCompatActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(initLayout());
        ButterKnife.bind(this);
        // isRegistered avoids a second register call, which EventBus rejects. A subclass that
        // returns true must declare at least one @Subscribe method, or register throws.
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initBundle runs before initView, so views can be set up from the extras.
        initBundle();
        initView();
        initTitle();
        initData();
        initListener();
    }

    /**
     * @return the layout resource set as this screen's content
     */
    protected abstract int initLayout();

    /**
     * Reads the launching intent's extras. Runs first.
     */
    protected void initBundle() {
    }

    /**
     * Finds and prepares the views. It runs after initBundle, with the ButterKnife fields already
     * bound.
     */
    protected abstract void initView();

    /**
     * Sets up the title bar; runs after initView.
     */
    protected abstract void initTitle();

    /**
     * Loads the data; runs after initView and initTitle.
     */
    protected void initData() {
    }

    /**
     * Attaches the listeners; runs last.
     */
    protected abstract void initListener();

    /**
     * @return true to register this activity with EventBus.getDefault() for its lifetime
     */
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The check means screens that never registered skip the unregister call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}

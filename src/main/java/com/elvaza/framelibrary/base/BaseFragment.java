/*
 * Gives subclasses a fixed setup order in onCreateView and ties optional EventBus registration to
 * the fragment's lifetime. The hosting Activity is cached in onAttach. The inflated root is stored
 * in mView before ButterKnife binds to it, so every init hook can use bound fields. Registration
 * happens after the hooks, and onDestroy unregisters whenever the fragment is registered.
 */
package com.elvaza.framelibrary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Fragment base: inflates {@link #initLayout()}, binds ButterKnife fields, then runs initBundle,
 * initView, initData and initListener in that order. Subclasses returning true from
 * {@link #registerEventBus()} are registered with the default EventBus while they exist.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    /** The inflated root view. */
    protected View mView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast needs the host context to be an Activity; any other context fails the cast with
        // ClassCastException.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        mView = inflater.inflate(initLayout(), container, false);
        ButterKnife.bind(this, mView);
        initBundle();
        initView();
        initData();
        initListener();
        // onCreateView runs again when the view is recreated. The isRegistered check keeps that
        // second run from registering the same subscriber twice, which EventBus does not allow.
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        // Unregistration happens in onDestroy, not onDestroyView, so subscribers keep getting
        // events between the view's destruction and the fragment's.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** The inflated root view. */
    public View getContentView() {
        return mView;
    }

    /**
     * The hosting activity.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * Layout resource id that is inflated as the root view.
     */
    protected abstract int initLayout();

    /** Reads the arguments; runs after the views are bound. */
    protected abstract void initBundle();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * Return true to receive EventBus events; the subclass then needs a @Subscribe method.
     */
    protected boolean registerEventBus() {
        return false;
    }
}

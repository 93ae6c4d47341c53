/*
 * Fills the shared administration list screen with circle posts fetched from /circle/getList and
 * drawn by CircleAdministrationListRecyclerAdapter. Two EventBus events drive it on the main
 * thread: a refresh event reloads the list, and a row-button event is handed to CircleListActions.
 */
package com.tellalin.fan.ui.activity.circle;

import android.os.Bundle;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.elvaza.framelibrary.utils.UiManager;
import com.tellalin.fan.adapter.circle.CircleAdministrationListRecyclerAdapter;
import com.tellalin.fan.bus.CircleListBus;
import com.tellalin.fan.bus.CircleRefreshBus;
import com.tellalin.fan.entity.circle.CircleBean;
import com.tellalin.fan.ui.activity.mine.AdministrationListActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 圈子管理: the administration list of circle posts (管理人员); a tap opens the post's
 * administration details, which take only its circleId. The rows' own buttons act as on the
 * circle list.
 */
public class CircleAdministrationListActivity extends AdministrationListActivity<CircleBean> {

    @Override
    protected String titleText() {
        return "圈子管理";
    }

    @Override
    protected String listUrl() {
        return "/circle/getList";
    }

    @Override
    protected Class<CircleBean> beanClass() {
        return CircleBean.class;
    }

    @Override
    protected BaseRecyclerViewAdapter<?, CircleBean> createAdapter(List<CircleBean> list) {
        return new CircleAdministrationListRecyclerAdapter(mActivity, list);
    }

    @Override
    protected void open(CircleBean bean) {
        // Only the id string goes into the bundle; the bean itself is not passed on.
        Bundle bundle = new Bundle();
        bundle.putString("circleId", bean.getId());
        UiManager.startActivity(mActivity, CircleAdministrationDetailsActivity.class, bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleRefreshBus bus) {
        // Every CircleRefreshBus calls refreshList here; its type and id are not read.
        refreshList();
    }

    /** A row's share, collect, comment and delete buttons, as on the circle list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleListBus bus) {
        // A new CircleListActions is built for each event and anchored to this window's decor
        // view, so its comment popup attaches to this screen.
        new CircleListActions(mActivity, getWindow().getDecorView()).onEvent(bus);
    }
}

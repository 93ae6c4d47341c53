/*
 * Binds the member list screen's only ListView into its activity field, looking it up under the
 * decor view by default. unbind nulls the field and throws if it is called twice. No listeners are
 * set, so unbind has nothing to detach.
 */
package com.tellalin.fan.ui.activity.member;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

/**
 * Butter Knife binding for MyMoreMemberListActivity's list.
 */
public class MyMoreMemberListActivity_ViewBinding implements Unbinder {
    private MyMoreMemberListActivity target;

    @UiThread
    public MyMoreMemberListActivity_ViewBinding(MyMoreMemberListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMoreMemberListActivity_ViewBinding(MyMoreMemberListActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a ListView.
        target.mListViewMember = Utils.findRequiredViewAsType(source, R.id.id_list_view_member, "field 'mListViewMember'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMoreMemberListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListViewMember = null;
    }
}

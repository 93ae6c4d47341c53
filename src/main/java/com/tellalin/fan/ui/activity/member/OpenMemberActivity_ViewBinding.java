package com.tellalin.fan.ui.activity.member;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

/**
 * Butter Knife binding for OpenMemberActivity's list.
 */
public class OpenMemberActivity_ViewBinding implements Unbinder {
    private OpenMemberActivity target;

    @UiThread
    public OpenMemberActivity_ViewBinding(OpenMemberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenMemberActivity_ViewBinding(OpenMemberActivity target, View source) {
        this.target = target;

        target.mListViewMember = Utils.findRequiredViewAsType(source, R.id.id_list_view_open_member, "field 'mListViewMember'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenMemberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListViewMember = null;
    }
}

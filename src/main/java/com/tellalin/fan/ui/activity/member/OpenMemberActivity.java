/*
 * Uses the same member list request but shows purchase rows instead of status rows. It never loads
 * the fused list, so a user with an open fused membership still sees the ordinary types here.
 */
package com.tellalin.fan.ui.activity.member;

import android.widget.BaseAdapter;

import com.tellalin.fan.adapter.member.OpenMemberAdapter;
import com.tellalin.fan.entity.member.MyMemberBean;

import java.util.List;

/**
 * 开通会员: the membership types from /mine/getMemberList, one row each; a row opens the purchase
 * screen of its module. Callers may pass "moduleType", which this list does not need.
 * Layout, binding and loading are MyMoreMemberListActivity's.
 */
public class OpenMemberActivity extends MyMoreMemberListActivity {

    @Override
    protected BaseAdapter createAdapter(List<MyMemberBean> members) {
        return new OpenMemberAdapter(mActivity, members);
    }

    @Override
    protected boolean listsFused() {
        // Skips the fused request, which would otherwise replace this adapter.
        return false;
    }

    @Override
    protected String titleText() {
        return "开通会员";
    }
}

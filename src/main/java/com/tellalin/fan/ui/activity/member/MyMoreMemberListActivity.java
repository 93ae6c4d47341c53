/*
 * Loads the user's memberships into a list when the screen starts, reusing one adapter over a list
 * that is refilled in place. Two requests run side by side: the ordinary list and, when listsFused
 * allows it, the fused list. The fused reply swaps in a fused adapter as soon as any fused entry
 * is open. Either reply may arrive first; after a swap, the ordinary reply still refreshes its own
 * adapter, but the list view keeps showing the fused rows. Subclasses change only the adapter, the
 * title and whether the fused request runs.
 */
package com.tellalin.fan.ui.activity.member;

import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.member.FuseMyMoreMemberAdapter;
import com.tellalin.fan.adapter.member.MyMoreMemberAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.member.FuseMyMemberBean;
import com.tellalin.fan.entity.member.FuseMyMemberListBean;
import com.tellalin.fan.entity.member.MyMemberBean;
import com.tellalin.fan.entity.member.MyMemberListBean;
import com.tellalin.fan.view.TitleBuilderView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的会员: every membership of the user from /mine/getMemberList, opened ones with their time or
 * count progress and a renewal button, the others with an open button. A user who holds an open
 * fused membership (which takes precedence over the others, as on the Mine tab) sees the fused
 * list from /mine/getMemberFuseList instead. OpenMemberActivity shows the ordinary list with its
 * own adapter and title.
 */
public class MyMoreMemberListActivity extends MyBaseActivity {

    @BindView(R.id.id_list_view_member)
    ListView mListViewMember;

    /**
     * The adapter holds this list, so it is only changed in place.
     */
    private final List<MyMemberBean> myMemberBeanList = new ArrayList<>();
    /**
     * Created in initView from createAdapter. The reply in initData calls notifyDataSetChanged on
     * it, so initView must have run before that reply arrives.
     */
    private BaseAdapter memberAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_more_member_list;
    }

    @Override
    protected void initView() {
        // The subclass hook decides what the rows show; the list it receives is the one the reply
        // refills.
        memberAdapter = createAdapter(myMemberBeanList);
        mListViewMember.setAdapter(memberAdapter);
    }

    /**
     * @return the adapter showing the given list's rows
     */
    protected BaseAdapter createAdapter(List<MyMemberBean> members) {
        return new MyMoreMemberAdapter(mActivity, members);
    }

    /**
     * @return the title bar's text
     */
    protected String titleText() {
        return "我的会员";
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(titleText())
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        GetBuilder getBuilder = OkHttpUtils.get();
        // The token is sent only when present, as "bearer" followed directly by it. Without a
        // token the request goes out with no Authorization header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/mine/getMemberList"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, and the list stays empty or as it was.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("会员信息" + response);
                        MyMemberListBean myMemberListBean = JSON.parseObject(response, MyMemberListBean.class);
                        // Only code "000" with non-null data counts; any other reply leaves the
                        // current rows as they are.
                        if ("000".equals(myMemberListBean.getCode()) && myMemberListBean.getData() != null) {
                            // Clearing and refilling the same list keeps the adapter's reference
                            // valid.
                            myMemberBeanList.clear();
                            myMemberBeanList.addAll(myMemberListBean.getData());
                            memberAdapter.notifyDataSetChanged();
                        }
                    }
                });
        // The fused request starts without waiting for the ordinary one.
        if (listsFused()) {
            loadFused();
        }
    }

    /**
     * @return whether an open fused membership replaces the ordinary list
     */
    protected boolean listsFused() {
        // True here; OpenMemberActivity returns false to skip the fused request.
        return true;
    }

    private void loadFused() {
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/mine/getMemberFuseList"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("融合会员信息" + response);
                        FuseMyMemberListBean fuseList = JSON.parseObject(response, FuseMyMemberListBean.class);
                        if ("000".equals(fuseList.getCode()) && fuseList.getData() != null) {
                            for (FuseMyMemberBean bean : fuseList.getData()) {
                                // A single entry with openStatus "1" is enough: the whole fused
                                // list, closed entries included, replaces the adapter, and the
                                // return stops the loop so the adapter is set only once. If no
                                // entry is open, the ordinary list stays.
                                if ("1".equals(bean.getOpenStatus())) {
                                    mListViewMember.setAdapter(new FuseMyMoreMemberAdapter(mActivity, fuseList.getData()));
                                    return;
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void initListener() {

    }
}

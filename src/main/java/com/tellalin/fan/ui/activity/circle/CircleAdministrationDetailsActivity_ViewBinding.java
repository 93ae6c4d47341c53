/*
 * Fills CircleAdministrationDetailsActivity's view fields from its layout. Taps on the share,
 * delete, comment and collect rows all go to the activity's single onViewClicked, which must tell
 * them apart by the View it receives. The four tapped views are also kept in this binding's own
 * fields, because unbind removes their listeners after it has cleared the activity's fields.
 * Construct the binding after the layout is inflated, then call unbind exactly once.
 */
package com.tellalin.fan.ui.activity.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.R;

/**
 * Hand-written ButterKnife binding for {@link CircleAdministrationDetailsActivity}: looks up
 * the @BindView fields and wires the @OnClick views to onViewClicked, keeping those views so
 * unbind can detach their listeners.
 */
public class CircleAdministrationDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by the first unbind, so a null value marks the binding as
     * spent.
     */
    private CircleAdministrationDetailsActivity target;

    /**
     * The clickable row views are held here only so unbind can detach their listeners. Each is the
     * same object stored in the matching activity field.
     */
    private View llShareView;
    private View llDeleteView;
    private View llCommentView;
    private View llCollectView;

    public CircleAdministrationDetailsActivity_ViewBinding(CircleAdministrationDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id, or a view of another class, throws at once with the
     * field named in the message. A layout that drops one of these ids therefore fails here rather
     * than later.
     */
    public CircleAdministrationDetailsActivity_ViewBinding(final CircleAdministrationDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mLlMain = Utils.findRequiredViewAsType(source, R.id.id_ll_main, "field 'mLlMain'", LinearLayout.class);
        target.mLlGeneral = Utils.findRequiredViewAsType(source, R.id.id_ll_general, "field 'mLlGeneral'", LinearLayout.class);
        target.mRecyclerViewPicture = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_picture, "field 'mRecyclerViewPicture'", RecyclerView.class);
        target.mRecyclerViewComment = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_comment, "field 'mRecyclerViewComment'", RecyclerView.class);
        target.mSmartRefreshLayoutComment = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_comment, "field 'mSmartRefreshLayoutComment'", SmartRefreshLayout.class);
        // A view that is both a field and a click target is found untyped first. It is then cast
        // for the field, and the untyped reference gets the listener.
        view = Utils.findRequiredView(source, R.id.id_ll_share, "field 'mLlShare' and method 'onViewClicked'");
        target.mLlShare = Utils.castView(view, R.id.id_ll_share, "field 'mLlShare'", LinearLayout.class);
        llShareView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so one
        // tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view. All four rows share this path, so onViewClicked must
                // branch on its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_delete, "field 'mLlDelete' and method 'onViewClicked'");
        target.mLlDelete = Utils.castView(view, R.id.id_ll_delete, "field 'mLlDelete'", LinearLayout.class);
        llDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_comment, "field 'mLlComment' and method 'onViewClicked'");
        target.mLlComment = Utils.castView(view, R.id.id_ll_comment, "field 'mLlComment'", LinearLayout.class);
        llCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_collect, "field 'mLlCollect' and method 'onViewClicked'");
        target.mLlCollect = Utils.castView(view, R.id.id_ll_collect, "field 'mLlCollect'", LinearLayout.class);
        llCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining fields are display-only and get no listener, so unbind only nulls them.
        target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'mTvName'", TextView.class);
        target.mIvType = Utils.findRequiredViewAsType(source, R.id.id_iv_type, "field 'mIvType'", ImageView.class);
        target.mTvReleaseTime = Utils.findRequiredViewAsType(source, R.id.id_tv_release_time, "field 'mTvReleaseTime'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvIdentity = Utils.findRequiredViewAsType(source, R.id.id_tv_identity, "field 'mTvIdentity'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.id_tv_content, "field 'mTvContent'", TextView.class);
        target.mTvShareNum = Utils.findRequiredViewAsType(source, R.id.id_tv_share_num, "field 'mTvShareNum'", TextView.class);
        target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.id_tv_comment_num, "field 'mTvCommentNum'", TextView.class);
        target.mTvCollectNum = Utils.findRequiredViewAsType(source, R.id.id_tv_collect_num, "field 'mTvCollectNum'", TextView.class);
        target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.id_iv_collect, "field 'mIvCollect'", ImageView.class);
    }

    @Override
    public void unbind() {
        CircleAdministrationDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeated unbind fail at the check above.
        this.target = null;

        target.mLlMain = null;
        target.mLlGeneral = null;
        target.mRecyclerViewPicture = null;
        target.mRecyclerViewComment = null;
        target.mSmartRefreshLayoutComment = null;
        target.mLlShare = null;
        target.mLlDelete = null;
        target.mLlComment = null;
        target.mLlCollect = null;
        target.mIvHeadPortrait = null;
        target.mTvName = null;
        target.mIvType = null;
        target.mTvReleaseTime = null;
        target.mTvAddress = null;
        target.mTvIdentity = null;
        target.mTvContent = null;
        target.mTvShareNum = null;
        target.mTvCommentNum = null;
        target.mTvCollectNum = null;
        target.mIvCollect = null;

        // Listeners are removed through the kept views, because the activity fields are already
        // null at this point. Removing them drops the anonymous listeners' reference to the
        // activity.
        llShareView.setOnClickListener(null);
        llShareView = null;
        llDeleteView.setOnClickListener(null);
        llDeleteView = null;
        llCommentView.setOnClickListener(null);
        llCommentView = null;
        llCollectView.setOnClickListener(null);
        llCollectView = null;
    }
}

/*
 * Butter Knife binding for SummaryDetailsActivity. The constructor looks up the collection icon
 * and the WebView into the activity's fields and attaches debounced click listeners to the share,
 * collection and download containers, each forwarding to onViewClicked. The three container views
 * are kept so that unbind can detach their listeners and clear every reference.
 */
package com.tellalin.fan.ui.activity.industry.summary;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaza.framelibrary.widget.MyWebView;
import com.tellalin.fan.R;

public class SummaryDetailsActivity_ViewBinding implements Unbinder {
    private SummaryDetailsActivity target;

    private View view7f08022c;
    private View view7f080207;
    private View view7f080214;

    @UiThread
    public SummaryDetailsActivity_ViewBinding(SummaryDetailsActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SummaryDetailsActivity_ViewBinding(final SummaryDetailsActivity target, View source) {
        this.target = target;

        View view;

        // Fails when the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.mIvCollection = Utils.findRequiredViewAsType(source, R.id.id_iv_collection, "field 'mIvCollection'", ImageView.class);
        target.mShowDetailWv = Utils.findRequiredViewAsType(source, R.id.id_web_view_offer_detail, "field 'mShowDetailWv'", MyWebView.class);

        view = Utils.findRequiredView(source, R.id.id_ll_share, "method 'onViewClicked'");
        view7f08022c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_collection, "method 'onViewClicked'");
        view7f080207 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_download, "method 'onViewClicked'");
        view7f080214 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SummaryDetailsActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCollection = null;
        target.mShowDetailWv = null;

        // Removing the listeners drops their reference to target, so these views no longer call
        // into the unbound activity.
        view7f08022c.setOnClickListener(null);
        view7f08022c = null;
        view7f080207.setOnClickListener(null);
        view7f080207 = null;
        view7f080214.setOnClickListener(null);
        view7f080214 = null;
    }
}

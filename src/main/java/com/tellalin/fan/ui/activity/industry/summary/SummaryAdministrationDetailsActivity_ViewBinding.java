/*
 * Binds the collection icon and web view fields on the activity and wires the share, collection
 * and download views to its onViewClicked method. Each view is kept in a field so that unbind can
 * remove its listener.
 */
package com.tellalin.fan.ui.activity.industry.summary;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaza.framelibrary.widget.MyWebView;
import com.tellalin.fan.R;

public class SummaryAdministrationDetailsActivity_ViewBinding implements Unbinder {
    private SummaryAdministrationDetailsActivity target;

    private View view7f08022c;
    private View view7f080207;
    private View view7f080214;

    public SummaryAdministrationDetailsActivity_ViewBinding(SummaryAdministrationDetailsActivity target) {
        // Uses the window's decor view as the search root, so lookups cover the activity's whole
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public SummaryAdministrationDetailsActivity_ViewBinding(final SummaryAdministrationDetailsActivity target, View source) {
        this.target = target;

        View view;
        // These lookups throw if the id is missing or the view has another type; the quoted string
        // names the field or method in that error.
        target.mIvCollection = Utils.findRequiredViewAsType(source, R.id.id_iv_collection, "field 'mIvCollection'", ImageView.class);
        target.mShowDetailWv = Utils.findRequiredViewAsType(source, R.id.id_web_view_offer_detail, "field 'mShowDetailWv'", MyWebView.class);
        view = Utils.findRequiredView(source, R.id.id_ll_share, "method 'onViewClicked'");
        view7f08022c = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked,
        // which then applies its own NoDoubleClickUtils check as well.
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
    public void unbind() {
        SummaryAdministrationDetailsActivity target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCollection = null;
        target.mShowDetailWv = null;

        // Removing the listeners and clearing the fields drops the references from the views back
        // to the activity.
        view7f08022c.setOnClickListener(null);
        view7f08022c = null;
        view7f080207.setOnClickListener(null);
        view7f080207 = null;
        view7f080214.setOnClickListener(null);
        view7f080214 = null;
    }
}

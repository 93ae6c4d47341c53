/*
 * Ties the drawing administration details layout to its activity. The picture, title, time and
 * description views go into the activity's fields. The download and customer service rows send
 * clicks to onViewClicked with the tapped view. Build the binding after the content view is set;
 * unbind reverses every step once and throws if it is called again.
 */
package com.tellalin.fan.ui.activity.industry.drawing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

/**
 * Hand-written ButterKnife binding for {@link DrawingAdministrationDetailsActivity}: looks up the @BindView
 * fields and wires the @OnClick views to onViewClicked, keeping those views so unbind can detach
 * their listeners.
 */
public class DrawingAdministrationDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbound; unbind uses this to reject a second call.
     */
    private DrawingAdministrationDetailsActivity target;

    /**
     * Kept only so that their click listeners can be removed in unbind.
     */
    private View llDownloadView;
    private View llCustomerServiceView;

    public DrawingAdministrationDetailsActivity_ViewBinding(DrawingAdministrationDetailsActivity target) {
        // Searches the window's decor view, so the layout must already be attached.
        this(target, target.getWindow().getDecorView());
    }

    public DrawingAdministrationDetailsActivity_ViewBinding(final DrawingAdministrationDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view has another type, and
        // the message names the field.
        target.mIvDrawing = Utils.findRequiredViewAsType(source, R.id.id_iv_drawing, "field 'mIvDrawing'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.id_tv_time, "field 'mTvTime'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.id_tv_content, "field 'mTvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_ll_download, "method 'onViewClicked'");
        llDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both rows call the same handler, which has to branch on the view's id.
        view = Utils.findRequiredView(source, R.id.id_ll_customer_service, "method 'onViewClicked'");
        llCustomerServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DrawingAdministrationDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvDrawing = null;
        target.mTvTitle = null;
        target.mTvTime = null;
        target.mTvContent = null;

        // Dropping the listeners releases the target they capture.
        llDownloadView.setOnClickListener(null);
        llDownloadView = null;
        llCustomerServiceView.setOnClickListener(null);
        llCustomerServiceView = null;
    }
}

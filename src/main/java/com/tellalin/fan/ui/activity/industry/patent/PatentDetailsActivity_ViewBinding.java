/*
 * Binds PatentDetailsActivity's views in ButterKnife style. The constructor looks up each required
 * view by id under the given root and assigns it to the activity's field. It also wires the
 * collection, customer service, share and download views to onViewClicked through
 * DebouncingOnClickListener. unbind reverses this by nulling the fields and detaching the four
 * listeners, and can run only once per binding.
 */
package com.tellalin.fan.ui.activity.industry.patent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

public class PatentDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which nulls it and then treats null as the already-unbound marker.
     */
    private PatentDetailsActivity target;

    /**
     * Clickable views are kept so unbind can remove their listeners; the collection view is both
     * the mTvCollection field and a click source.
     */
    private View viewCollection;
    private View viewCustomerService;
    private View viewShare;
    private View viewDownload;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs.
     */
    public PatentDetailsActivity_ViewBinding(PatentDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PatentDetailsActivity_ViewBinding(final PatentDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the id is absent, so a layout lacking
        // any of these views fails at bind time.
        view = Utils.findRequiredView(source, R.id.id_tv_collection, "field 'mTvCollection' and method 'onViewClicked'");
        target.mTvCollection = Utils.castView(view, R.id.id_tv_collection, "field 'mTvCollection'", TextView.class);
        viewCollection = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to doClick,
        // on top of the activity's own NoDoubleClickUtils check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvPatent = Utils.findRequiredViewAsType(source, R.id.id_iv_patent, "field 'mIvPatent'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvApplicationNo = Utils.findRequiredViewAsType(source, R.id.id_tv_application_no, "field 'mTvApplicationNo'", TextView.class);
        target.mTvFilingDate = Utils.findRequiredViewAsType(source, R.id.id_tv_filing_date, "field 'mTvFilingDate'", TextView.class);
        target.mTvInventor = Utils.findRequiredViewAsType(source, R.id.id_tv_inventor, "field 'mTvInventor'", TextView.class);
        target.mTvAnnouncementNo = Utils.findRequiredViewAsType(source, R.id.id_tv_announcement_no, "field 'mTvAnnouncementNo'", TextView.class);
        target.mTvOpenDay = Utils.findRequiredViewAsType(source, R.id.id_tv_open_day, "field 'mTvOpenDay'", TextView.class);
        target.mTvApplicant = Utils.findRequiredViewAsType(source, R.id.id_tv_applicant, "field 'mTvApplicant'", TextView.class);
        target.mTvPatentDescription = Utils.findRequiredViewAsType(source, R.id.id_tv_patent_description, "field 'mTvPatentDescription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_tv_customer_service, "method 'onViewClicked'");
        viewCustomerService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tv_share, "method 'onViewClicked'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tv_download, "method 'onViewClicked'");
        viewDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PatentDetailsActivity target = this.target;
        // A second unbind throws IllegalStateException because target was nulled on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCollection = null;
        target.mIvPatent = null;
        target.mTvTitle = null;
        target.mTvApplicationNo = null;
        target.mTvFilingDate = null;
        target.mTvInventor = null;
        target.mTvAnnouncementNo = null;
        target.mTvOpenDay = null;
        target.mTvApplicant = null;
        target.mTvPatentDescription = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        viewCollection.setOnClickListener(null);
        viewCollection = null;
        viewCustomerService.setOnClickListener(null);
        viewCustomerService = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewDownload.setOnClickListener(null);
        viewDownload = null;
    }
}

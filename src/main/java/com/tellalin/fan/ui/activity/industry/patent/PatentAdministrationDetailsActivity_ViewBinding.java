/*
 * Ties the patent administration details layout to its activity. Nine display views and the
 * collection label go into the activity's fields. The collection, customer service, download and
 * share labels all report clicks to onViewClicked with the tapped view. Build the binding after
 * the content view exists and unbind it exactly once; unbind clears every field and listener the
 * binding set.
 */
package com.tellalin.fan.ui.activity.industry.patent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

/**
 * Hand-written ButterKnife binding for {@link PatentAdministrationDetailsActivity}: looks up the @BindView
 * fields and wires the @OnClick views to onViewClicked, keeping those views so unbind can detach
 * their listeners.
 */
public class PatentAdministrationDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null so that a repeated call throws.
     */
    private PatentAdministrationDetailsActivity target;

    /**
     * The four clickable labels, held only so that unbind can detach their listeners.
     */
    private View tvCollectionView;
    private View tvCustomerServiceView;
    private View tvDownloadView;
    private View tvShareView;

    public PatentAdministrationDetailsActivity_ViewBinding(PatentAdministrationDetailsActivity target) {
        // Looks views up under the decor view, which requires the layout to be set already.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Fields are written straight into the target, so they are usable only after this returns. Any
     * missing id or wrong view type throws here, and the message names the field.
     */
    public PatentAdministrationDetailsActivity_ViewBinding(final PatentAdministrationDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mIvPatent = Utils.findRequiredViewAsType(source, R.id.id_iv_patent, "field 'mIvPatent'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvApplicationNo = Utils.findRequiredViewAsType(source, R.id.id_tv_application_no, "field 'mTvApplicationNo'", TextView.class);
        target.mTvFilingDate = Utils.findRequiredViewAsType(source, R.id.id_tv_filing_date, "field 'mTvFilingDate'", TextView.class);
        target.mTvAnnouncementNo = Utils.findRequiredViewAsType(source, R.id.id_tv_announcement_no, "field 'mTvAnnouncementNo'", TextView.class);
        target.mTvOpenDay = Utils.findRequiredViewAsType(source, R.id.id_tv_open_day, "field 'mTvOpenDay'", TextView.class);
        target.mTvInventor = Utils.findRequiredViewAsType(source, R.id.id_tv_inventor, "field 'mTvInventor'", TextView.class);
        target.mTvApplicant = Utils.findRequiredViewAsType(source, R.id.id_tv_applicant, "field 'mTvApplicant'", TextView.class);
        target.mTvPatentDescription = Utils.findRequiredViewAsType(source, R.id.id_tv_patent_description, "field 'mTvPatentDescription'", TextView.class);
        // The collection label is both a field and a click source. The plain view is found first,
        // cast to TextView for the field, and kept uncast for unbind.
        view = Utils.findRequiredView(source, R.id.id_tv_collection, "field 'mTvCollection' and method 'onViewClicked'");
        target.mTvCollection = Utils.castView(view, R.id.id_tv_collection, "field 'mTvCollection'", TextView.class);
        tvCollectionView = view;
        // The debouncing listener ignores a click that comes too close to the previous one. Every
        // label calls the same onViewClicked, which must branch on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The customer service, download and share labels get only listeners, no fields.
        view = Utils.findRequiredView(source, R.id.id_tv_customer_service, "method 'onViewClicked'");
        tvCustomerServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tv_download, "method 'onViewClicked'");
        tvDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tv_share, "method 'onViewClicked'");
        tvShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PatentAdministrationDetailsActivity target = this.target;
        // The target is copied into a local and the field is nulled before the work starts, so a
        // second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPatent = null;
        target.mTvTitle = null;
        target.mTvApplicationNo = null;
        target.mTvFilingDate = null;
        target.mTvAnnouncementNo = null;
        target.mTvOpenDay = null;
        target.mTvInventor = null;
        target.mTvApplicant = null;
        target.mTvPatentDescription = null;
        target.mTvCollection = null;

        // Removing each listener releases the activity that the anonymous listener captured; the
        // views are then dropped too.
        tvCollectionView.setOnClickListener(null);
        tvCollectionView = null;
        tvCustomerServiceView.setOnClickListener(null);
        tvCustomerServiceView = null;
        tvDownloadView.setOnClickListener(null);
        tvDownloadView = null;
        tvShareView.setOnClickListener(null);
        tvShareView = null;
    }
}

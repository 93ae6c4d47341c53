/*
 * Connects SupplyDemandAdministrationListActivity's views to its fields: the refresh layout, the
 * list, the three filter rows with their label and arrow icon, and the search box and search
 * button. The three filter rows and the search button all call the same onViewClicked(View), which
 * receives the tapped view. The activity can therefore tell the rows apart by the view's id. The
 * constructor must run after the layout is inflated. The unbind method clears the fields and
 * removes the listeners, and it may run only once.
 */
package com.tellalin.fan.ui.activity.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.R;
import com.tellalin.fan.view.ClearWriteEditText;

/**
 * Hand-written ButterKnife binding for {@link SupplyDemandAdministrationListActivity}: looks up the @BindView
 * fields and wires the @OnClick views to onViewClicked, keeping those views so unbind can detach
 * their listeners.
 */
public class SupplyDemandAdministrationListActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. A null value here means the bindings have already been
     * cleared.
     */
    private SupplyDemandAdministrationListActivity target;

    /**
     * The three filter rows have no field on the activity. They are kept here only so unbind can
     * remove their listeners. tvSearchView points to the same view as target.mTvSearch.
     */
    private View rlSelectTypeView;
    private View rlSelectClassifyView;
    private View rlSelectSelectionStateView;
    private View tvSearchView;

    public SupplyDemandAdministrationListActivity_ViewBinding(SupplyDemandAdministrationListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SupplyDemandAdministrationListActivity_ViewBinding(final SupplyDemandAdministrationListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at once, with the field name in the message, if the id is missing from
        // the layout or the view has another type.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_supply_seek_administration, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerViewSupplySeekAdministration = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_supply_seek_administration, "field 'mRecyclerViewSupplySeekAdministration'", RecyclerView.class);
        target.mTvSelectType = Utils.findRequiredViewAsType(source, R.id.id_tv_select_type, "field 'mTvSelectType'", TextView.class);
        target.mIvSelectType = Utils.findRequiredViewAsType(source, R.id.id_iv_select_type, "field 'mIvSelectType'", ImageView.class);
        target.mTvSelectClassify = Utils.findRequiredViewAsType(source, R.id.id_tv_select_classify, "field 'mTvSelectClassify'", TextView.class);
        target.mIvSelectClassify = Utils.findRequiredViewAsType(source, R.id.id_iv_select_classify, "field 'mIvSelectClassify'", ImageView.class);
        target.mTvSelectSelectionState = Utils.findRequiredViewAsType(source, R.id.id_tv_select_selection_state, "field 'mTvSelectSelectionState'", TextView.class);
        target.mIvSelectSelectionState = Utils.findRequiredViewAsType(source, R.id.id_iv_select_selection_state, "field 'mIvSelectSelectionState'", ImageView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
        // A single lookup supplies both the mTvSearch field and the click target. The description
        // names both, so an error message shows which binding failed.
        view = Utils.findRequiredView(source, R.id.id_tv_search, "field 'mTvSearch' and method 'onViewClicked'");
        target.mTvSearch = Utils.castView(view, R.id.id_tv_search, "field 'mTvSearch'", TextView.class);
        tvSearchView = view;
        // The view passed to onViewClicked is the tapped view, so one handler serves all four
        // targets.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The filter rows are clickable containers. The activity keeps fields only for the label
        // and icon inside each row, not for the row itself.
        view = Utils.findRequiredView(source, R.id.id_rl_select_type, "method 'onViewClicked'");
        rlSelectTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_rl_select_classify, "method 'onViewClicked'");
        rlSelectClassifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_rl_select_selection_state, "method 'onViewClicked'");
        rlSelectSelectionStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local variable and the field set to null before any cleanup,
        // so a repeated unbind is caught by the check below.
        SupplyDemandAdministrationListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields means the activity no longer holds the views once it is unbound.
        target.mSmartRefreshLayout = null;
        target.mRecyclerViewSupplySeekAdministration = null;
        target.mTvSelectType = null;
        target.mIvSelectType = null;
        target.mTvSelectClassify = null;
        target.mIvSelectClassify = null;
        target.mTvSelectSelectionState = null;
        target.mIvSelectSelectionState = null;
        target.mEtSearch = null;
        target.mTvSearch = null;

        // The listeners are removed before the stored views are set to null. Doing it the other
        // way round would leave no reference through which to remove them.
        rlSelectTypeView.setOnClickListener(null);
        rlSelectTypeView = null;
        rlSelectClassifyView.setOnClickListener(null);
        rlSelectClassifyView = null;
        rlSelectSelectionStateView.setOnClickListener(null);
        rlSelectSelectionStateView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
    }
}

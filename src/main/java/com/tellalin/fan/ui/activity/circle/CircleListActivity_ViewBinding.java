/*
 * Connects CircleListActivity's search bar, address and search text views, post list, refresh
 * layout, news ticker, advertisement list and banner to its fields. Taps on the address and search
 * views are sent to onViewClicked. Those two views are also kept here so unbind can take their
 * listeners off after clearing the activity's fields. Construct the binding once, after the layout
 * is set; unbind may run only once.
 */
package com.tellalin.fan.ui.activity.circle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaza.framelibrary.banner.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.R;
import com.tellalin.fan.view.AutoPollRecyclerView;
import com.tellalin.fan.view.ClearWriteEditText;

/**
 * Hand-written ButterKnife binding for {@link CircleListActivity}: looks up the @BindView
 * fields and wires the @OnClick views, keeping those views so unbind can detach their
 * listeners.
 */
public class CircleListActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is null after unbind, which is how a second unbind is detected.
     */
    private CircleListActivity target;

    /**
     * Raw references to the two clickable views. They are the same objects as mTvAddress and
     * mTvSearch, but they survive the nulling of those fields in unbind.
     */
    private View tvAddressView;
    private View tvSearchView;

    public CircleListActivity_ViewBinding(CircleListActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CircleListActivity_ViewBinding(final CircleListActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type.
        target.mLLSearch = Utils.findRequiredViewAsType(source, R.id.id_ll_list_search, "field 'mLLSearch'", LinearLayout.class);
        // Looked up untyped so the same object can be cast for the field and also given the click
        // listener; the message names both uses for the error text.
        view = Utils.findRequiredView(source, R.id.id_tv_address, "field 'mTvAddress' and method 'onViewClicked'");
        target.mTvAddress = Utils.castView(view, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
        tvAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both listeners call the same method with the tapped view, so onViewClicked must
                // tell address from search by the view's id.
                target.onViewClicked(p0);
            }
        });
        // The keyword box must be a ClearWriteEditText; a plain EditText at this id would fail the
        // type check.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.circle_list_keyword_et, "field 'mEtSearch'", ClearWriteEditText.class);
        view = Utils.findRequiredView(source, R.id.id_tv_search, "field 'mTvSearch' and method 'onViewClicked'");
        target.mTvSearch = Utils.castView(view, R.id.id_tv_search, "field 'mTvSearch'", TextView.class);
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerViewCircleList = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_circle_list, "field 'mRecyclerViewCircleList'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_circle_list, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mLlOldExpressNews = Utils.findRequiredViewAsType(source, R.id.id_ll_old_express_news, "field 'mLlOldExpressNews'", LinearLayout.class);
        // The view under this id must be an AutoPollRecyclerView in the layout, or the lookup
        // throws.
        target.mRecyclerViewOldExpressNews = Utils.findRequiredViewAsType(source, R.id.id_tv_old_express_news, "field 'mRecyclerViewOldExpressNews'", AutoPollRecyclerView.class);
        target.mRecyclerViewCircleAdvertisementList = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_circle_advertisement_list, "field 'mRecyclerViewCircleAdvertisementList'", RecyclerView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.id_iv_advertisement, "field 'bannerView'", BannerView.class);
    }

    @Override
    public void unbind() {
        CircleListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLLSearch = null;
        target.mTvAddress = null;
        target.mEtSearch = null;
        target.mTvSearch = null;
        target.mRecyclerViewCircleList = null;
        target.mSmartRefreshLayout = null;
        target.mLlOldExpressNews = null;
        target.mRecyclerViewOldExpressNews = null;
        target.mRecyclerViewCircleAdvertisementList = null;
        target.bannerView = null;

        // Listeners come off through the kept views because the matching fields were nulled just
        // above. Dropping them releases the listeners' reference to the activity.
        tvAddressView.setOnClickListener(null);
        tvAddressView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
    }
}

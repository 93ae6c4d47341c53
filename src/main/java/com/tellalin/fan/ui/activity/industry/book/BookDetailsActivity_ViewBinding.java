/*
 * Connects the book details layout to its activity. The constructor fills the activity's view
 * fields from the layout and sends clicks on the collect icon, the download row and the share row
 * to one handler. unbind clears those fields and listeners again. Build the binding only after the
 * content view is set, and call unbind only once.
 */
package com.tellalin.fan.ui.activity.industry.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

/**
 * Hand-written ButterKnife binding for {@link BookDetailsActivity}: looks up the @BindView
 * fields and wires the @OnClick views, keeping those views so unbind can detach their
 * listeners.
 */
public class BookDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It becomes null after unbind, which is how a second unbind is detected.
     */
    private BookDetailsActivity target;

    /**
     * Clickable views, kept only so that unbind can remove their listeners.
     */
    private View llDownloadView;
    private View llShareView;
    private View ivCollectionView;

    public BookDetailsActivity_ViewBinding(BookDetailsActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id. The target's fields are assigned in place, so the
     * activity must not read them before this constructor runs.
     */
    public BookDetailsActivity_ViewBinding(final BookDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type.
        target.mIvDrawing = Utils.findRequiredViewAsType(source, R.id.id_iv_drawing, "field 'mIvDrawing'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'mTvTitle'", TextView.class);
        target.TvActualPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_actual_price, "field 'TvActualPrice'", TextView.class);
        target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.id_tv_author, "field 'mTvAuthor'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.id_tv_content, "field 'mTvContent'", TextView.class);
        // The collection icon is both a field and a click source. It is therefore looked up
        // untyped first, cast separately for the field, and the raw view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.id_iv_collection, "field 'mIvCollection' and method 'onViewClicked'");
        target.mIvCollection = Utils.castView(view, R.id.id_iv_collection, "field 'mIvCollection'", ImageView.class);
        ivCollectionView = view;
        // The debouncing listener drops a click that follows another too closely. All three views
        // call the same onViewClicked, which has to tell them apart by the passed view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerViewRecommendBook = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_recommend_book, "field 'mRecyclerViewRecommendBook'", RecyclerView.class);
        target.mLlRecommendBook = Utils.findRequiredViewAsType(source, R.id.id_ll_recommend_book, "field 'mLlRecommendBook'", LinearLayout.class);
        // The download and share rows have no field of their own; only their listeners are bound.
        view = Utils.findRequiredView(source, R.id.id_ll_download, "method 'onViewClicked'");
        llDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_share, "method 'onViewClicked'");
        llShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BookDetailsActivity target = this.target;
        // Reading target first and then clearing it makes a repeated unbind fail fast instead of
        // nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvDrawing = null;
        target.mTvTitle = null;
        target.TvActualPrice = null;
        target.mTvAuthor = null;
        target.mTvContent = null;
        target.mIvCollection = null;
        target.mRecyclerViewRecommendBook = null;
        target.mLlRecommendBook = null;

        // Removing the listeners stops the anonymous classes, which hold the activity, from
        // keeping it reachable through the views.
        llDownloadView.setOnClickListener(null);
        llDownloadView = null;
        llShareView.setOnClickListener(null);
        llShareView = null;
        ivCollectionView.setOnClickListener(null);
        ivCollectionView = null;
    }
}

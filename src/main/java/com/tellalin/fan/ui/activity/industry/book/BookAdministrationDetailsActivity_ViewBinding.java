/*
 * Binds BookAdministrationDetailsActivity's picture, title, author, collect icon and content
 * views. Taps on the collect icon, share row and download row go to onViewClicked. The share and
 * download rows get a listener but no field, so the activity reaches them only through the view
 * passed to onViewClicked. unbind clears the five fields and then removes all three listeners.
 */
package com.tellalin.fan.ui.activity.industry.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

/**
 * Hand-written ButterKnife binding for {@link BookAdministrationDetailsActivity}: looks up the @BindView
 * fields and wires the @OnClick views to onViewClicked, keeping those views so unbind can detach
 * their listeners.
 */
public class BookAdministrationDetailsActivity_ViewBinding implements Unbinder {
    private BookAdministrationDetailsActivity target;

    /**
     * Kept only for unbind; llShareView and llDownloadView are the only references to those rows
     * that this binding holds.
     */
    private View llShareView;
    private View llDownloadView;
    private View ivCollectionView;

    public BookAdministrationDetailsActivity_ViewBinding(BookAdministrationDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BookAdministrationDetailsActivity_ViewBinding(final BookAdministrationDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mIvDrawing = Utils.findRequiredViewAsType(source, R.id.id_iv_drawing, "field 'mIvDrawing'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.id_tv_author, "field 'mTvAuthor'", TextView.class);
        // The collect icon is both a field and a click target, so it is found untyped, cast for
        // the field and then given the listener.
        view = Utils.findRequiredView(source, R.id.id_iv_collection, "field 'mIvCollection' and method 'onViewClicked'");
        target.mIvCollection = Utils.castView(view, R.id.id_iv_collection, "field 'mIvCollection'", ImageView.class);
        ivCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.id_tv_content, "field 'mTvContent'", TextView.class);
        // The error message names only the method, since no field is bound to this row.
        view = Utils.findRequiredView(source, R.id.id_ll_share, "method 'onViewClicked'");
        llShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_download, "method 'onViewClicked'");
        llDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BookAdministrationDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeat call fail at the check above.
        this.target = null;

        target.mIvDrawing = null;
        target.mTvTitle = null;
        target.mTvAuthor = null;
        target.mIvCollection = null;
        target.mTvContent = null;

        // Each kept view has its listener removed and is then dropped, so the binding holds no
        // views afterwards.
        llShareView.setOnClickListener(null);
        llShareView = null;
        llDownloadView.setOnClickListener(null);
        llDownloadView = null;
        ivCollectionView.setOnClickListener(null);
        ivCollectionView = null;
    }
}

/*
 * Shows the 管理人员 page of six entries, each opening its own administration list screen. The layout
 * comes from initLayout, and initListener wires every entry through opens. opens attaches a
 * listener that ignores repeated taps via NoDoubleClickUtils and starts the chosen activity with
 * UiManager. The binding class only fills the entry fields, so all click behaviour lives here.
 */
package com.tellalin.fan.ui.activity.mine;

import android.widget.LinearLayout;

import butterknife.BindView;

import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.ui.activity.circle.CircleAdministrationListActivity;
import com.tellalin.fan.ui.activity.industry.book.BookAdministrationListActivity;
import com.tellalin.fan.ui.activity.industry.drawing.DrawingAdministrationListActivity;
import com.tellalin.fan.ui.activity.industry.patent.PatentAdministrationListActivity;
import com.tellalin.fan.ui.activity.industry.summary.SummaryAdministrationListActivity;
import com.tellalin.fan.ui.activity.supply.SupplyDemandAdministrationListActivity;
import com.tellalin.fan.view.TitleBuilderView;

/**
 * 管理人员: the entry page for staff (role "2", the only users who see it in 我的), leading to the
 * administration lists.
 */
public class AdministratorsActivity extends MyBaseActivity {

    /**
     * Filled from these ids by AdministratorsActivity_ViewBinding; they are null before binding
     * and after unbind.
     */
    @BindView(R.id.id_ll_supply_demand_administration)
    LinearLayout mLlSupplyDemandAdministration;
    @BindView(R.id.id_ll_summary_administration)
    LinearLayout mLlSummaryAdministration;
    @BindView(R.id.id_ll_book_administration)
    LinearLayout mLlBookAdministration;
    @BindView(R.id.id_ll_patent_administration)
    LinearLayout mLlPatentAdministration;
    @BindView(R.id.id_ll_drawing_administration)
    LinearLayout mLlDrawingAdministration;
    @BindView(R.id.id_ll_circle_administration)
    LinearLayout mLlCircleAdministration;

    @Override
    protected int initLayout() {
        return R.layout.activity_administrators;
    }

    /**
     * Nothing to prepare: the page is static, and all behaviour sits in the listeners set in
     * initListener.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("管理人员")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initListener() {
        // The entries are wired here rather than with @OnClick, so the binding class finds the
        // views and sets no listeners.
        opens(mLlSupplyDemandAdministration, SupplyDemandAdministrationListActivity.class);
        opens(mLlSummaryAdministration, SummaryAdministrationListActivity.class);
        opens(mLlBookAdministration, BookAdministrationListActivity.class);
        opens(mLlPatentAdministration, PatentAdministrationListActivity.class);
        opens(mLlDrawingAdministration, DrawingAdministrationListActivity.class);
        opens(mLlCircleAdministration, CircleAdministrationListActivity.class);
    }

    /** A tap on the entry opens its administration list. */
    private void opens(LinearLayout entry, Class<?> screen) {
        // The lambda captures screen, so each entry keeps its own target class even though one
        // helper wires all six.
        entry.setOnClickListener(v -> {
            // A tap too soon after the previous one returns without starting anything, so a quick
            // double tap opens the list once.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            UiManager.startActivity(mActivity, screen);
        });
    }
}

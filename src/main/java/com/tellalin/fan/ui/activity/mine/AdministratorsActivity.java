package com.tellalin.fan.ui.activity.mine;

import android.content.Intent;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.view.TitleBuilderView;

/**
 * 管理人员: the entry page for staff (role "2", the only users who see it in 我的), leading to the
 * administration lists. The lists are named by class name, so an entry whose list is not part of
 * the app yet says so instead of opening.
 */
public class AdministratorsActivity extends MyBaseActivity {

    private static final String SUPPLY_DEMAND_ADMINISTRATION =
            "com.tellalin.fan.ui.activity.supply.SupplyDemandAdministrationListActivity";
    private static final String SUMMARY_ADMINISTRATION =
            "com.tellalin.fan.ui.activity.industry.summary.SummaryAdministrationListActivity";

    @BindView(R.id.id_ll_supply_demand_administration)
    LinearLayout mLlSupplyDemandAdministration;
    @BindView(R.id.id_ll_summary_administration)
    LinearLayout mLlSummaryAdministration;

    @Override
    protected int initLayout() {
        return R.layout.activity_administrators;
    }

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
        mLlSupplyDemandAdministration.setOnClickListener(v -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            openAdministration(SUPPLY_DEMAND_ADMINISTRATION);
        });
        mLlSummaryAdministration.setOnClickListener(v -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            openAdministration(SUMMARY_ADMINISTRATION);
        });
    }

    private void openAdministration(String className) {
        Intent intent = new Intent().setClassName(mActivity, className);
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtil.showShort(mActivity, "该管理功能暂未开放");
            return;
        }
        startActivity(intent);
    }
}

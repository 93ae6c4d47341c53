/*
 * Lists three fixed membership options and opens MyOpenSupplyRechargeActivity with extras chosen
 * by the tapped row. initView turns each label in dataelist into a GetClassListModel.data row for
 * HomeReleaseListAdapter, and onItemClick maps the row position to the extras that gotoActivity
 * sends.
 */
package com.tellalin.fan.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.adapter.HomeReleaseListAdapter;
import com.tellalin.fan.modelnew.GetClassListModel;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.tellalin.fan.utils.zaixun.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的充值列表
 */
public class MyRechargeListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView lv_rechargelist;
    private List<GetClassListModel.data> mList = new ArrayList<GetClassListModel.data>();
    /**
     * Order matters: positions 0, 1 and 2 in onItemClick refer to these labels in this order.
     */
    private String[] dataelist = {"开通供应会员", "开通求购会员", "开通企业列表/黄页会员"};

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.home_release_list);
        this.initView();
    }

    private void initView() {
        this.initTitle();

        for (int i = 0; i < this.dataelist.length; ++i) {
            GetClassListModel.data models1 = new GetClassListModel.data();
            models1.setClassName(this.dataelist[i]);
            this.mList.add(models1);
        }

        this.lv_rechargelist = (ListView) this.findViewById(R.id.lv_releaselist);
        this.lv_rechargelist.setAdapter(new HomeReleaseListAdapter(this.mList, this));
        this.lv_rechargelist.setOnItemClickListener(this);
    }

    private void initTitle() {
        (new TitleBuilder(this)).setLeftImageRes(R.drawable.back).setLeftTextOrImageListener(this).setMiddleTitleText("开通会员");
    }

    public void onClick(View arg0) {
        if (arg0.getId() == R.id.title_left_imageview) {
            this.finish();
        }

    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Taps in quick succession are dropped, so one tap opens one screen.
        if (!NoDoubleClickUtils.isFastDoubleClick()) {
            // Position maps to the page value: 0 to "1", 1 to "2", 2 to "4".
            switch (arg2) {
                case 0:
                    this.gotoActivity("1");
                    break;
                case 1:
                    this.gotoActivity("2");
                    break;
                case 2:
                    this.gotoActivity("4");
            }
        }

    }

    private void gotoActivity(String pageValue) {
        Intent intent = new Intent(this, MyOpenSupplyRechargeActivity.class);
        intent.putExtra("page", pageValue);
        // getType is "1" only for page "4", the third row; the first two rows send "0". For
        // example, tapping position 1 sends page "2" with getType "0".
        if (pageValue.equals("4")) {
            intent.putExtra("getType", "1");
        } else {
            intent.putExtra("getType", "0");
        }

        this.startActivity(intent);
    }
}

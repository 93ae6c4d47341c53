/*
 * Offers a fixed list of six condition labels and returns the chosen label to the caller under
 * "resultname" with RESULT_CODE3. The labels are wrapped in GetClassListModel.data items with an
 * empty class id, so the same HomeReleaseListAdapter used by the class screens can show them.
 * Choosing needs a stored user and ignores fast repeated taps.
 */
package com.tellalin.fan.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.adapter.HomeReleaseListAdapter;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.modelnew.GetClassListModel;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.tellalin.fan.utils.zaixun.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布需求——新旧程度
 */
public class HomeReleaseOldNewDegreeActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView lv_releaselist;
    private DbHelper db = new DbHelper(this);

    public static final int RESULT_CODE3 = 3;//结果码3

	private List<GetClassListModel.data> mList = new ArrayList<>();

    /**
     * The order here sets the row order; onItemClick reads the label back from this array by
     * position.
     */
    private String[] dataelist = new String[]{"全新", "9成新", "7/8成新", "5/7成新", "5成新以下", "不限"};//数据列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_release_list);
		initView();

	}

	/**
	 * 初始化
	 */
	private void initView() {
		initTitle();

        // Wraps each label so that mList[i] and dataelist[i] hold the same text; the empty class
        // id is never returned.
        for (int i = 0;i < dataelist.length;i++){
            GetClassListModel.data dataelis =  new GetClassListModel.data();
            dataelis.setClassId("");
            dataelis.setClassName(dataelist[i]);
            mList.add(dataelis);
        }

		lv_releaselist = (ListView) findViewById(R.id.lv_releaselist);
        lv_releaselist.setAdapter(new HomeReleaseListAdapter(mList, this));
		lv_releaselist.setOnItemClickListener(this);


	}

	/**
	 * 头部控件设置
	 */
	private void initTitle() {
		TitleBuilder titleBuilder = new TitleBuilder(this);
		titleBuilder.setLeftImageRes(R.drawable.back)
                .setLeftTextOrImageListener(this).setMiddleTitleText("新旧程度");
	}

	/**
	 * 头部点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.title_left_imageview:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (NoDoubleClickUtils.isFastDoubleClick()) {
			return;
		}

		if (db.selectById() > 0) {
            Intent intent = new Intent();
            // Only the name is returned, with no id, unlike the class screens.
            intent.putExtra("resultname",dataelist[position]);
            setResult(RESULT_CODE3,intent);
            finish();
		} else {
			CheckLoginDialog.exitDialog(this);
		}
	}
}

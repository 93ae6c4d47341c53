/*
 * Shows a menu of collection categories (supply, purchase, circle), and tapping a row opens the
 * matching collection screen. It starts with three local labels. On every resume it asks the
 * server for collection counts and replaces mList with entries built from each item's cName and
 * cType. HomeReleaseListAdapter renders the same mList instance, so changes become visible after
 * notifyDataSetChanged.
 */
package com.tellalin.fan.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.adapter.HomeReleaseListAdapter;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.modelnew.GetClassListModel;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.TitleBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* @Description:我的收藏列表
*/

public class MyCollectionListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView lv_collect;

    private List<GetClassListModel.data> mList = new ArrayList<GetClassListModel.data>();
    /**
     * Placeholder rows shown until a successful server reply replaces them.
     */
    private String dataelist[] = {"我收藏的供应", "我收藏的求购", "我收藏的圈子"};
    private HomeReleaseListAdapter adapter;
    private DbHelper db = new DbHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_release_list);
        initView();
    }

    private void initView() {
        initTitle();
        // Each label becomes a row with only its class name set.
        for (int i = 0; i < dataelist.length; i++) {
            GetClassListModel.data bean = new GetClassListModel.data();
            bean.setClassName(dataelist[i]);
            mList.add(bean);
        }

        lv_collect = (ListView) findViewById(R.id.lv_releaselist);
        adapter = new HomeReleaseListAdapter(mList, this);
        lv_collect.setAdapter(adapter);
        lv_collect.setOnItemClickListener(this);
    }

    private void initTitle() {
        new TitleBuilder(this)
                .setLeftImageRes(R.drawable.back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("我的收藏");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // NoDoubleClickUtils filters rapid repeated taps, so one tap opens one screen.
        if (!NoDoubleClickUtils.isFastDoubleClick()) {
            // Guards against a tap arriving after a reply with an empty data array has cleared the
            // list.
            if (mList.size() == 0) {
                return;
            }
            String cName = mList.get(i).getClassName();

            // Routing uses a substring of the row name, not its position. For example, "我收藏的供应"
            // contains 供应 and opens the supply screen. A name matching none of the three opens
            // nothing, and the checks run in this order, so supply wins over the others.
            if (cName.indexOf("供应") != -1) {
                intent(MyCollectionListActivity.this, MyCollectionSupplyActivity.class);
            } else if (cName.indexOf("求购") != -1) {
                intent(MyCollectionListActivity.this, MyCollectionPurchaseActivity.class);
            } else if (cName.indexOf("圈子") != -1) {
                intent(MyCollectionListActivity.this, MyCollectionCircleActivity.class);
            }

        }
    }

    /**
     * 封装一个系统的Intent方法
     */
    public void intent(Context context, Class c) {
        startActivity(new Intent(context, c));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so counts reflect changes made in the sub-screens.
        getCollectNum();
    }

    private void getCollectNum() {
        String interfaceName = getResources().getString(R.string.getMyCollectCount);
        String timestamp = Sort.getTime();
        // memberId and mobile are read straight from the stored user and feed both the fields and
        // the signature.
        String memberId = db.getUserInfo().userId;
        String mobile = db.getUserInfo().userName;
        String sign = Sort.sort(this, mobile, interfaceName, timestamp, memberId);

        String url = InterfaceUrl.fanUrl + interfaceName + ".ashx";
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("mobile", mobile);
        params.put("versions", getResources().getString(R.string.verson_movemain));
        params.put("termType", "2");
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            // Errors are ignored, so the list keeps its current rows.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    if (object.getString("status").equals("1")) {
                        // The list is replaced only when status is "1"; any other status keeps the
                        // rows already shown.
                        mList.clear();
                        JSONArray array = object.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {

                            GetClassListModel.data bean = new GetClassListModel.data();
                            JSONObject jsonObject = array.getJSONObject(i);
                            String cName = jsonObject.getString("cName");
                            String cType = jsonObject.getString("cType");
                            bean.setClassName(cName);
                            // cType is stored as classId, but the click handler routes on the name
                            // alone.
                            bean.setClassId(cType);
                            mList.add(bean);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Shows a paged news list backed by one shared list, `data`, which both the adapter and the
 * network callback use. getData posts a signed request for page `page` with 30 items per page.
 * Type 0 (first load and pull-to-refresh, which resets page to 1) clears the list before adding;
 * type 2 (pull-up load and the scroll preload) appends. The scroll listener requests the next page
 * early once the scrolled position reaches two thirds of the list and the last page came back
 * full. Tapping a row opens the detail screen when a user record is stored, otherwise a login
 * dialog.
 */
package com.tellalin.fan.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.google.gson.jpush.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.adapter.nnew.HomeInformationListNewAdapter;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.modelnew.InformationListModel;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utils.zaixun.LoadDiaLog;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.TitleBuilder;
import com.tellalin.fan.view.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 资讯列表
 * 
 */
public class HomeInfomationListActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView lv_info; // 资讯列表

    private HomeInformationListNewAdapter infoListAdapter; // 适配器

    /**
     * 网络访问初始页
     */
    private int page = 1;

    /**
     * Created at field initialisation with the activity as context; every later check for a stored
     * user goes through selectById() on it.
     */
    private DbHelper db = new DbHelper(this);

    /**
     * The same list instance is handed to the adapter in setlistItemAdapter, so it is changed in
     * place and never reassigned; the adapter only shows changes after notifyDataSetChanged.
     */
    List<InformationListModel.data> data = new ArrayList<>();

    /**
     * Item count of the last successful page, used to tell whether another page may exist; it
     * starts at 0, so no preload happens before the first response.
     */
    int EverySize ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_infomation_list);
        initView();
    }

    private void initView() {
        initTitle();
        lv_info = (XRecyclerView) findViewById(R.id.lv_info);
        lv_info.setVerticalLinearLayout();
        setlistItemAdapter();

        // The loading dialog is shown here for the first load only; every response path dismisses
        // it, including later refreshes where it is already hidden.
        LoadDiaLog.LoadDialog(this);
        getData(0);

        // 上拉加载下拉刷新监听器
        lv_info.setOnRefreshLoadListener(new XRecyclerView.OnRefreshLoadListener() {

            @Override
            public void onRefresh() {
                // Refresh goes back to the first page, and type 0 makes the response replace the
                // list instead of appending to it.
                page = 1;
                getData(0);
            }

            @Override
            public void onLoad() {
                // The page is advanced before the request; onError rolls it back for type 2, so
                // the same page is asked for again next time.
                page++;
                getData(2);
            }
        });

        // 适配器监听器,列表点击事件
        infoListAdapter.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setItemClick(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        lv_info.setOnRefreshLoadRecyclerViewScrollListener(new XRecyclerView.OnRefreshLoadRecyclerViewScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Layout position of the child at index 0 of the RecyclerView.
                int lastVisibleItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                // Integer division: with 30 items, 30/3*2 = 20, so the preload starts at position
                // 20; with 60 items it starts at 40. EverySize >= 30 means the last page was full
                // (page size 30), so a shorter page stops further preloads.
                if (lastVisibleItemPosition >= data.size()/3*2 && EverySize >=30 ){
                    // Cleared at once so the following scroll events do not queue more requests;
                    // it becomes 30 again only when the next full page arrives.
                    EverySize = 0 ;
                    page++;
                    getData(2);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });

    }

    /**
     * 头部控件设置
     */
    private void initTitle() {
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftImageRes(R.drawable.back)
                .setLeftTextOrImageListener(this).setMiddleTitleText("资讯列表");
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

    /**
     * 获取数据
     */
    private void getData(final int type) {
        String method = getResources().getString(R.string.Interface_getNewsList);
        String timeSpan = Sort.getTime();
        String memberId = "";
        String mobile = "";
        // memberId and mobile stay empty when selectById() is not positive; both go into the
        // signature and into the parameters.
        if (db.selectById() > 0) {
            memberId = db.getUserInfo().userId;
            mobile = db.getUserInfo().userName;
        }
        // Signature over mobile, method name, timestamp and memberId; the same timestamp is sent
        // as "timestamp" below.
        String sign = Sort.sort(this, mobile, method, timeSpan, memberId);
        String url = InterfaceUrl.fanUrl + method + ".ashx";

        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", page + "");
        // Must stay in step with the >= 30 check in the scroll listener, which treats a page of
        // this size as a sign that more may follow.
        params.put("pageSize", 30 + "");
        if (db.selectById() > 0) {
            params.put("memberId", db.getUserInfo().userId);
        } else {
            params.put("memberId", "");
        }
        params.put("mobile", mobile);
        params.put("versions", getResources().getString(R.string.verson_movemain));
        params.put("termType", "2");
        params.put("timestamp", timeSpan);
        params.put("sign", sign);

        OkHttpUtils.post()
                .url(url).params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadDiaLog.shapeLoadingDialog.dismiss();
                        // Only load-more requests undo the page increment; a failed refresh keeps
                        // page at 1.
                        if (type == 2 && page > 1) {
                            page--;
                        }
                        // Ends the XRecyclerView refresh or load indicator on both the error and
                        // the success path.
                        lv_info.completed();
                    }

                    @Override
                    public void onResponse(String response, int id ) {
                        LoadDiaLog.shapeLoadingDialog.dismiss();
                       InformationListModel informationListModel = new Gson().fromJson(response, InformationListModel.class);
                        // The list is cleared only after a response arrives, so the old rows stay
                        // visible while a refresh is in flight; if status is not "1", the list
                        // ends up empty after a refresh.
                        if (type == 0){
                            data.clear();
                        }
                        // Any status other than "1" leaves EverySize unchanged; after a scroll
                        // preload it stays 0, so scrolling will not trigger again until a later
                        // page succeeds.
                        if (informationListModel.getStatus().equals("1")) {
                            EverySize = informationListModel.getData().size();
                            data.addAll(informationListModel.getData());
                        }
                        if (infoListAdapter != null) {
                            infoListAdapter.notifyDataSetChanged();
                        }
                        lv_info.completed();
                    }

                });



    }

    /**
     * 列表适配器
     */
    private void setlistItemAdapter() {

        infoListAdapter = new HomeInformationListNewAdapter(this, data);
        lv_info.setAdapter(infoListAdapter);
    }

    /**
     * 适配器监听器，列表点击事件
     */
    private void setItemClick(int position) {
        if (db.selectById() > 0){
            // Requires a stored user. The row url is sent as both "url" and "shareUrl", along with
            // the share title, the share description and the item id as "msgId".
            startActivity(new Intent(HomeInfomationListActivity.this, HomeInfoListInfoActivity.class)
                    .putExtra("url",data.get(position).getUrl()).putExtra("shareUrl", data.get(position).getUrl())
                    .putExtra("shareTitle",data.get(position).getShareTitle()).putExtra("shareDesc",data.get(position).getShareDesc())
                    .putExtra("msgId",data.get(position).getFan_newsInfoId()));
        }else {
            CheckLoginDialog.exitDialog(this);
        }
    }

}

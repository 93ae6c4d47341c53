/*
 * Shows a paged list of supply and demand entries fetched from "/supply/getList". Three popup
 * filters (type, category, status) and a keyword search each restart the list through the refresh
 * layout. Filter values live in string fields that loadData sends as query parameters on every
 * request. page and the two flags refresh and LoadMore decide whether a response replaces or
 * extends supplyDemandBeanList, which the adapter displays. Tapping a row opens the details
 * activity with that entry's id under "supplyId".
 */
package com.tellalin.fan.ui.activity.supply;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.supply.SupplyDemandAdministrationRecyclerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.bus.SupplyDemandRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.supply.SupplyDemandBean;
import com.tellalin.fan.entity.supply.SupplyDemandListBean;
import com.tellalin.fan.view.ClearWriteEditText;
import com.tellalin.fan.view.TitleBuilderView;
import com.tellalin.fan.view.popup.SelectionStatePopupWindow;
import com.tellalin.fan.view.popup.SupplyDemandClassifyPopupWindow;
import com.tellalin.fan.view.popup.SupplyDemandPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own listener for all three popups and for the title bar's left button.
 */
public class SupplyDemandAdministrationListActivity extends MyBaseActivity implements SelectionStatePopupWindow.OnSelectionStatePopClickListener, SupplyDemandClassifyPopupWindow.OnSupplySeekClassifyPopClickListener, SupplyDemandPopupWindow.OnSupplySeekPopClickListener, View.OnClickListener {

    @BindView(R.id.id_smart_refresh_layout_supply_seek_administration)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_recycler_view_supply_seek_administration)
    RecyclerView mRecyclerViewSupplySeekAdministration;
    @BindView(R.id.id_tv_select_type)
    TextView mTvSelectType;
    @BindView(R.id.id_iv_select_type)
    ImageView mIvSelectType;
    @BindView(R.id.id_tv_select_classify)
    TextView mTvSelectClassify;
    @BindView(R.id.id_iv_select_classify)
    ImageView mIvSelectClassify;
    @BindView(R.id.id_tv_select_selection_state)
    TextView mTvSelectSelectionState;
    @BindView(R.id.id_iv_select_selection_state)
    ImageView mIvSelectSelectionState;
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_tv_search)
    TextView mTvSearch;

    /**
     * The three popups are created in initView, and initListener attaches this activity to them,
     * so initView has to run first.
     */
    private SupplyDemandPopupWindow supplyDemandPopupWindow;
    private SupplyDemandClassifyPopupWindow mClassifyPopupWindow;
    private SelectionStatePopupWindow selectionStatePopupWindow;
    SupplyDemandAdministrationRecyclerAdapter supplyRecyclerAdapter;
    /**
     * True while a load-more request is in flight; every callback branch clears it, together with
     * refresh.
     */
    boolean LoadMore = false;

    boolean refresh = false;

    /**
     * The adapter gets this same list object, so responses change it in place and then call
     * notifyDataSetChanged.
     */
    List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();
    /**
     * Zero-based page index sent as a string; refresh starts again at 0 and each load-more adds 1.
     */
    private int page = 0;
    private String areaId = "";
    private String keyWord = "";
    private String status = "";
    private String district = "";
    private String mClassifyID = "";
    /**
     * Sent as supplyType until the type popup changes it; choosing "全部" sends an empty value.
     */
    private String isSupplySeek = "6";

    @Override
    protected void initBundle() {

    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Runs on the main thread when a SupplyDemandRefreshBus event is posted, reloading page 0 and
     * replacing the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus bus) {
        page = 0;
        // The flag is set after loadData returns; the callback reads it when the response comes
        // back.
        loadData();
        refresh = true;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_demand_list_administration;
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewSupplySeekAdministration.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewSupplySeekAdministration.setLayoutManager(manager);

        mIvSelectType.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        supplyDemandPopupWindow = new SupplyDemandPopupWindow(mActivity, mIvSelectType);
        mIvSelectClassify.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        mClassifyPopupWindow = new SupplyDemandClassifyPopupWindow(mActivity, mIvSelectClassify);
        mIvSelectSelectionState.setImageResource(R.mipmap.icon_arrow_solid_down);
        selectionStatePopupWindow = new SelectionStatePopupWindow(mActivity, mIvSelectSelectionState);
    }

    @Override
    protected void initTitle() {
        TitleBuilderView titleBuilderView = new TitleBuilderView(this);
        // The left button is bound to this activity, whose onClick closes the screen.
        titleBuilderView.setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("供求管理").setLeftTextOrImageListener(this);

    }

    @Override
    protected void initData() {
        // The adapter is created before the first request, so the response fills the list it
        // already holds.
        setSupplyRecyclerAdapter();
        page = 0;
        loadData();
        refresh = true;
    }

    private void setSupplyRecyclerAdapter() {
        supplyRecyclerAdapter = new SupplyDemandAdministrationRecyclerAdapter(mActivity, supplyDemandBeanList);
        mRecyclerViewSupplySeekAdministration.setAdapter(supplyRecyclerAdapter);
        // i indexes supplyDemandBeanList, the list the adapter is showing.
        supplyRecyclerAdapter.setOnItemClickListener((view, i) -> {
            Bundle bundle = new Bundle();
            bundle.putString("supplyId",supplyDemandBeanList.get(i).getId());
            UiManager.startActivity(mActivity,SupplyDemandAdministrationDetailsActivity.class,bundle);
        });
    }

    @Override
    protected void initListener() {
        supplyDemandPopupWindow.setSupplySeekPopClickListener(SupplyDemandAdministrationListActivity.this);
        mClassifyPopupWindow.setSupplySeekClassifyPopClickListener(SupplyDemandAdministrationListActivity.this);
        selectionStatePopupWindow.setSelectionStatePopClickListener(SupplyDemandAdministrationListActivity.this);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page goes up before the request. On error it is rolled back, so the next
                // load-more asks for the same page.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears an earlier no-more-data state so load-more works again after a refresh.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("category", mClassifyID);
        map.put("title", keyWord);
        // Requests 10 entries per page.
        map.put("size", "10");
        map.put("page", "" + page);
        map.put("district", district);
        map.put("supplyType", isSupplySeek);
        map.put("status", status);
        LogUtils.i(map.toString());
        GetBuilder builder = OkHttpUtils.get();
        // The Authorization header is added only when a token exists; its value is "bearer"
        // followed directly by the token.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())){
            builder.addHeader("Authorization","bearer"+ JGApplication.getAccess_token());
        }
        // GET request; the map entries become query parameters.
        builder.url(InterfaceUrl.getInterfaceUrl("/supply/getList")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("采购列表" + e.toString());
                if (LoadMore) {
                    page--;
                }
                refresh = false;
                LoadMore = false;
                // Both indicators are ended as failed, whichever of them was running.
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("采购列表" + response);
                // Only the code "000" counts as success; the entries are read from data.content.
                SupplyDemandListBean bean = JSON.parseObject(response, SupplyDemandListBean.class);
                // Any code other than "000" clears both flags and ends the refresh or
                // load-more indicator as failed.
                if ("000".equals(bean.getCode())) {
                    List<SupplyDemandBean> content = bean.getData().getContent();
                    // Recreates the adapter if it is missing before the list is touched.
                    if (supplyRecyclerAdapter == null) {
                        setSupplyRecyclerAdapter();
                    }
                    // A refresh replaces the list and a load-more appends to it. For example, a
                    // first page of 10 followed by a load-more of 10 shows 20 rows.
                    if (refresh) {
                        supplyDemandBeanList.clear();
                        supplyDemandBeanList.addAll(content);
                        supplyRecyclerAdapter.notifyDataSetChanged();
                    }
                    if (LoadMore) {
                        supplyDemandBeanList.addAll(content);
                        supplyRecyclerAdapter.notifyDataSetChanged();
                    }
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(true);
                    mSmartRefreshLayout.finishLoadMore(true);
                    // On the last page, load-more is disabled until the next refresh calls
                    // resetNoMoreData.
                    if (bean.getData().isLast()) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(false);
                    mSmartRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * Each filter row toggles its popup, and the search text starts a new search.
     */
    @OnClick({R.id.id_rl_select_type, R.id.id_rl_select_classify, R.id.id_rl_select_selection_state, R.id.id_tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_rl_select_type:
                if (!supplyDemandPopupWindow.isShowing()) {
                    supplyDemandPopupWindow.show(view, 0, 1);
                } else {
                    supplyDemandPopupWindow.dismiss();
                }
                break;
            case R.id.id_rl_select_classify:
                if (!mClassifyPopupWindow.isShowing()) {
                    mClassifyPopupWindow.show(view, 0, 1);
                } else {
                    mClassifyPopupWindow.dismiss();
                }
                break;
            case R.id.id_rl_select_selection_state:
                if (!selectionStatePopupWindow.isShowing()) {
                    selectionStatePopupWindow.show(view, 0, 1);
                } else {
                    selectionStatePopupWindow.dismiss();
                }
                break;
            case R.id.id_tv_search:
                // A second tap in quick succession is ignored.
                if(NoDoubleClickUtils.isDoubleClick()){
                    return ;
                }
                // The keyword is sent as the "title" parameter; an empty box searches with an
                // empty title.
                keyWord = mEtSearch.getText().toString();
                if (TextUtils.isEmpty(keyWord)) {
                    keyWord = "";
                }
                page = 1;
                // autoRefresh runs the onRefresh listener, which sets page to 0 and reloads with
                // the current filters.
                mSmartRefreshLayout.autoRefresh();

                break;
            default:
                break;
        }
    }

    @Override
    public void OnSupplySeekPopClickListener(String selectedType, String classifyId) {
        LogUtils.e("选择状态" + selectedType);
        mTvSelectType.setText(selectedType);
        // Maps the label to supplyType: "全部" to empty, "供应" to "2", "采购" to "4". Any other label
        // keeps the previous value.
        if ("全部".equals(selectedType)) {
            isSupplySeek = "";
        } else if ("供应".equals(selectedType)) {
            isSupplySeek = "2";
        } else if ("采购".equals(selectedType)) {
            isSupplySeek = "4";
        }
        supplyDemandPopupWindow.dismiss();
        mSmartRefreshLayout.autoRefresh();

    }

    @Override
    public void OnSupplySeekClassifyPopClickListener(String classifyId, String classifyName) {
        LogUtils.e("选择分类" + classifyName);
        mTvSelectClassify.setText(classifyName);
        // Stored and sent as the "category" parameter on the next load.
        mClassifyID = classifyId;
        page = 1;
        mSmartRefreshLayout.autoRefresh();
        mClassifyPopupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // In the code shown, only the title's left button is registered with this listener, so any
        // click here closes the activity.
        finish();
    }

    @Override
    public void OnSelectionStatePopClickListener(String selectedState, String stateName) {
        mTvSelectSelectionState.setText(selectedState);
        // Maps the label to status: "全部" to empty, "启用" to "1", "屏蔽" to "0". Any other label
        // leaves status unchanged.
        if ("全部".equals(selectedState)) {
            status = "";
        } else if ("启用".equals(selectedState)) {
            status = "1";
        } else if ("屏蔽".equals(selectedState)) {
            status = "0";
        }
        selectionStatePopupWindow.dismiss();
        mSmartRefreshLayout.autoRefresh();
    }
}

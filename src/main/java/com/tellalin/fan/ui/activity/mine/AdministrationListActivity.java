/*
 * Drives a paged, state-filtered administration list shared by several modules. Each subclass
 * supplies the title, list address, row class, adapter and how a tapped row opens. The page
 * number, append flag and state filter are shared fields that every request reads when it starts
 * and every reply relies on. Pull-to-refresh, load-more, the state popup and refreshList all end
 * in loadData. A tap loads the record's details first and opens the details screen only on
 * success.
 */
package com.tellalin.fan.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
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
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.view.TitleBuilderView;
import com.tellalin.fan.view.popup.SelectionStatePopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * An administration list of one module (books, patents, drawings, circle posts), after
 * SummaryAdministrationListActivity: the module's records in every state, the state popup
 * filtering enabled ("1") or disabled ("0") ones, 15 a page; a tap opens the module's
 * administration details, and the details' refresh event reloads the list.
 */
public abstract class AdministrationListActivity<B> extends MyBaseActivity implements View.OnClickListener, SelectionStatePopupWindow.OnSelectionStatePopClickListener {

    @BindView(R.id.id_tv_select_selection_state)
    TextView mTvSelectSelectionState;
    @BindView(R.id.id_iv_select_selection_state)
    ImageView mIvSelectSelectionState;
    @BindView(R.id.id_recycler_view_summary)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout_summary)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Created in initView and given its listener in initListener, so initView must run first.
     */
    private SelectionStatePopupWindow selectionStatePopupWindow;
    /**
     * Shared with the adapter; replies clear it or append to it in place.
     */
    private final List<B> beanList = new ArrayList<>();
    private BaseRecyclerViewAdapter<?, B> adapter;
    /**
     * Zero-based page to request next. Load-more raises it before the request, and a failed
     * load-more lowers it back.
     */
    private int page = 0;
    /**
     * Tells the reply whether to append (load-more) or replace (refresh and first load).
     */
    private boolean loadMore = false;
    /** "" = every state. */
    private String status = "";

    protected abstract String titleText();

    /** The module's list address, e.g. "/industryBook/getIndustryBooksList". */
    protected abstract String listUrl();

    protected abstract Class<B> beanClass();

    protected abstract BaseRecyclerViewAdapter<?, B> createAdapter(List<B> list);

    /** Opens the administration details of the tapped record. */
    protected abstract void open(B bean);

    @Override
    protected int initLayout() {
        return R.layout.activity_summary_administration_list;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(manager);
        mIvSelectSelectionState.setImageResource(R.mipmap.icon_arrow_solid_down);
        selectionStatePopupWindow = new SelectionStatePopupWindow(mActivity, mIvSelectSelectionState);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText(titleText())
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        adapter = createAdapter(beanList);
        mRecyclerView.setAdapter(adapter);
        // The row listener reads beanList at the tapped position. Double taps are filtered out, so
        // one tap starts only one details request.
        adapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            open(beanList.get(position));
        });
        loadData();
    }

    @Override
    protected void initListener() {
        selectionStatePopupWindow.setSelectionStatePopClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 0 showed rows 1 to 15, load-more asks for page 1, which
                // holds rows 16 to 30, and appends them.
                page++;
                loadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh clears the no-more-data mark left by a last page, so load-more works
                // again from page 0.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadMore = false;
                loadData();
            }
        });
    }

    /** Reloads from the first page, as after a change made in the details. */
    protected void refreshList() {
        // autoRefresh shows the refresh header and runs onRefresh, which resets the page and
        // reloads.
        mSmartRefreshLayout.autoRefresh();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        // The page size is fixed at 15. status is sent even when empty, which means no state
        // filter.
        params.put("size", "15");
        params.put("status", status);
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl(listUrl())).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(titleText() + e.toString());
                // Undoes the page increment so that the next load-more retries the same page; for
                // example, a failed request for page 2 leaves page at 1.
                if (loadMore) {
                    page--;
                }
                // Both finish calls run because the shared fields do not record which gesture
                // started the request.
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(titleText() + response);
                JSONObject reply = JSON.parseObject(response);
                // A reply without code "000" stops both indicators as failed but keeps the page
                // number, unlike a network error.
                if (!"000".equals(reply.getString("code"))) {
                    mSmartRefreshLayout.finishRefresh(false);
                    mSmartRefreshLayout.finishLoadMore(false);
                    return;
                }
                JSONObject data = reply.getJSONObject("data");
                // On a first load or a refresh the old rows are dropped; on load-more the new page
                // is appended.
                if (!loadMore) {
                    beanList.clear();
                }
                beanList.addAll(data.getJSONArray("content").toJavaList(beanClass()));
                adapter.notifyDataSetChanged();
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                // A true data.last disables further load-more until the next refresh.
                if (data.getBooleanValue("last")) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * Fetches an industry record's details ({@code module + "Id"}) and opens its administration
     * screen with the id and the reply, under the extras "<module>Id" and "<module>DetailsBean".
     */
    protected void openDetails(String detailUrl, String module, String id, Class<? extends Serializable> detailsClass,
                               Class<? extends Activity> details) {
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        Map<String, String> params = new HashMap<>();
        // The id key is built from the module name; for example, "patent" gives "patentId".
        params.put(module + "Id", id);
        getBuilder.url(InterfaceUrl.getInterfaceUrl(detailUrl)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int i) {
                // Only a "000" reply opens the screen; on any other reply, and on a network error,
                // the tap has no visible effect.
                if ("000".equals(JSON.parseObject(response).getString("code"))) {
                    Bundle bundle = new Bundle();
                    bundle.putString(module + "Id", id);
                    // The whole reply, not only its data part, is parsed into the details class
                    // and passed as the serializable extra.
                    bundle.putSerializable(module + "DetailsBean", JSON.parseObject(response, detailsClass));
                    UiManager.startActivity(mActivity, details, bundle);
                }
            }
        });
    }

    /**
     * Toggles the state popup: a tap shows it anchored at the tapped view, and a tap while it is
     * showing closes it.
     */
    public void onViewClicked(View view) {
        if (!selectionStatePopupWindow.isShowing()) {
            selectionStatePopupWindow.show(view, 0, 1);
        } else {
            selectionStatePopupWindow.dismiss();
        }
    }

    @Override
    public void OnSelectionStatePopClickListener(String content, String value) {
        mTvSelectSelectionState.setText(content);
        status = value;
        selectionStatePopupWindow.dismiss();
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_imageview) {
            finish();
        }
    }
}

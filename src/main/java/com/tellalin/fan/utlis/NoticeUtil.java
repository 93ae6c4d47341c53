/*
 * Loads the notices for one screen position from "/ann/getList" and shows them in a horizontal
 * auto-scrolling list, or hides their container when there are none. setNoticeView sets up the
 * list, checks the network and sends the request. The asynchronous response picks one of two
 * adapter setups depending on whether the host is a MainActivity. Both setups open a dialog with
 * the tapped notice's title and, on confirm, dial the notice's phone number or a customer-service
 * number. The MainActivity setup first gives that activity's showTipsDialog a chance to take the
 * tap.
 */
package com.tellalin.fan.utlis;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.StringUtil;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.MainActivity;
import com.tellalin.fan.adapter.mine.NoticeNewsRecyclerAdapter;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.advertisement.NoticeBean;
import com.tellalin.fan.entity.advertisement.NoticeListBean;
import com.tellalin.fan.view.AutoPollRecyclerView;
import com.tellalin.fan.view.WrapContentLinearLayoutManager;
import com.tellalin.fan.view.dialog.NoticeNewsDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class NoticeUtil {

    /**
     * ll_notice is the container whose visibility is switched, rv_notice receives the adapter, and
     * annPosition is sent as the only query parameter.
     */
    public static void setNoticeView(LinearLayout ll_notice,AutoPollRecyclerView rv_notice, Activity activity ,String annPosition) {

        // The layout manager is set before the request, so the list is ready when the asynchronous
        // response attaches an adapter.
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(activity);
        linearLayoutManager.setOrientation(WrapContentLinearLayoutManager.HORIZONTAL);
        rv_notice.setLayoutManager(linearLayoutManager);

        Map<String, String> params ;

        params = new HashMap<>();
        params.put("annPosition", annPosition);

        // When offline, only a toast is shown and ll_notice keeps whatever visibility it already
        // had.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        GetBuilder post = OkHttpUtils.get();
        // The Authorization header is added only when a token exists; without one the request goes
        // out with no such header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())){
            post.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        post.url(InterfaceUrl.getInterfaceUrl("/ann/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("公告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("公告列表" + response);
                        NoticeListBean noticeListBean = JSON.parseObject(response, NoticeListBean.class);
                        // Only the "000" code is handled; any other code, like onError, leaves the
                        // notice views unchanged.
                        if ("000".equals(noticeListBean.getCode())) {
                            List<NoticeBean> content = noticeListBean.getData().getContent();

                            // A null or empty list hides the whole container.
                            if (content != null && content.size() > 0) {
                                ll_notice.setVisibility(View.VISIBLE);

                                // The choice matters because setExpressNewsAdapter casts the
                                // activity to MainActivity.
                                if (activity instanceof MainActivity) {
                                    setExpressNewsAdapter(rv_notice, activity, content);
                                } else {
                                    setExpressNewsAdapter1(rv_notice, activity, content);
                                }
                            } else {
                                ll_notice.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Adapter setup for MainActivity hosts, where a tap may be taken by the activity's tips dialog
     * instead.
     */
    private static void setExpressNewsAdapter(AutoPollRecyclerView recyclerView, Activity activity, List<NoticeBean> content) {
        NoticeNewsRecyclerAdapter noticeNewsRecyclerAdapter = new NoticeNewsRecyclerAdapter(activity, content);
        recyclerView.setAdapter(noticeNewsRecyclerAdapter);

        noticeNewsRecyclerAdapter.setOnItemClickListener((view, position) -> {
            // When showTipsDialog returns true, the tap is consumed and no notice dialog opens.
            if (((MainActivity) activity).showTipsDialog()) return;
            // The position is taken modulo the list size, so positions past the end wrap around:
            // with 3 notices, position 7 maps to index 1.
            NoticeBean allKnowledgeBean = content.get(position % content.size());
            NoticeNewsDialog dialog = new NoticeNewsDialog(activity);
            dialog.setContentTxt(allKnowledgeBean.getTitle());
            dialog.setOnSureButtonClickListener(dialog1 -> {
                dialog1.dismiss();
                // An empty phone falls back to the customer-service number. The dialog has already
                // been dismissed before dialing starts.
                if (StringUtil.isEmpty(allKnowledgeBean.getPhone())){
                    CallPhoneUtils.DIALPhoneCustomerService(activity);
                } else {
                    CallPhoneUtils.DIALPhone(activity, allKnowledgeBean.getPhone());
                }
            });
            dialog.show();
        });
        // Scrolling starts only after the adapter and its click listener are in place.
        recyclerView.start();
    }

    /**
     * Same setup as setExpressNewsAdapter but without the MainActivity check, so any activity can
     * host it.
     */
    private static void setExpressNewsAdapter1(AutoPollRecyclerView recyclerView, Activity activity, List<NoticeBean> content) {
        NoticeNewsRecyclerAdapter noticeNewsRecyclerAdapter = new NoticeNewsRecyclerAdapter(activity, content);
        recyclerView.setAdapter(noticeNewsRecyclerAdapter);

        noticeNewsRecyclerAdapter.setOnItemClickListener((view, position) -> {
            NoticeBean allKnowledgeBean = content.get(position % content.size());
            NoticeNewsDialog dialog = new NoticeNewsDialog(activity);
            dialog.setContentTxt(allKnowledgeBean.getTitle());
            dialog.setOnSureButtonClickListener(dialog1 -> {
                dialog1.dismiss();
                if (StringUtil.isEmpty(allKnowledgeBean.getPhone())){
                    CallPhoneUtils.DIALPhoneCustomerService(activity);
                } else {
                    CallPhoneUtils.DIALPhone(activity, allKnowledgeBean.getPhone());
                }
            });
            dialog.show();
        });
        recyclerView.start();
    }
}

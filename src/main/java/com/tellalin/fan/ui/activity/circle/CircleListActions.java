/*
 * Carries out the button events from a circle post's row. Share opens ShareActivity after setting
 * WXCallBack's static fields. Collect, comment and delete each post a form request; when the
 * response code is "000", they show the server's message and post a CircleRefreshBus naming the
 * post. The list that owns the rows learns of a change only through that bus. The activity and
 * anchor view passed in serve the dialogs, toasts and the comment popup.
 */
package com.tellalin.fan.ui.activity.circle;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.elvaza.framelibrary.widget.ShowCommentPopupWindows;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.bus.CircleListBus;
import com.tellalin.fan.bus.CircleRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.entity.circle.CircleBean;
import com.tellalin.fan.ui.activity.mine.ShareActivity;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.wxapi.WXCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * What the buttons of a circle post's row ask for (CircleListBus), for the circle list and the
 * circle administration list alike; each list refreshes itself on the CircleRefreshBus that a
 * done request posts.
 */
public class CircleListActions {

    /**
     * Context for dialogs, toasts, login checks and starting activities, held for as long as this
     * object lives.
     */
    private final Activity mActivity;
    /** The comment box is shown at the bottom of this view's window. */
    private final View anchor;
    /**
     * Replaced by each comment action. The submit callback dismisses whichever popup this field
     * holds at the moment it runs.
     */
    private ShowCommentPopupWindows mShowCommentPopupWindow;

    /**
     * anchor must belong to a window that is still attached when a comment popup is shown.
     */
    public CircleListActions(Activity activity, View anchor) {
        this.mActivity = activity;
        this.anchor = anchor;
    }

    public void onEvent(CircleListBus bus) {
        // Type 1 shares, 2 toggles the collect state, 3 opens the comment box, and 4 asks before
        // deleting. Collecting and commenting first check that the user is logged in.
        CircleBean entity = bus.getEntity();
        // An unknown type matches no case and does nothing.
        int type = bus.getType();
        switch (type) {
            case 1://分享
                // Sharing needs no login check, unlike collecting and commenting.
                share(entity);
                break;

            case 2://收藏
                LogUtils.i("收藏");
                // The request runs only when againJudgeLogin returns true; the string is passed as
                // its prompt text.
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再收藏信息。")) {
                    collectCircle(entity);
                }
                break;

            case 3://评论
                LogUtils.i("评论");
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再评论。")) {
                    commentCircle(entity);
                }
                break;

            case 4://删除圈子信息
                LogUtils.i("删除圈子");
                // A new dialog is built for each delete event, so nothing is kept between events.
                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                generalDialog.setContentTxt("是否删除此条圈子信息");
                generalDialog.setYesTxt("马上删除");
                generalDialog.setCureTxt("稍后再去");
                // The dialog closes first, and then the delete request is sent. The list changes
                // only when a CircleRefreshBus of type 2 arrives after the server answers "000".
                generalDialog.setOnSureButtonClickListener(generalDialog1 -> {
                    generalDialog1.dismiss();
                    //删除
                    deleteCircle(entity);

                });
                // Cancelling only dismisses the dialog; no request is sent.
                generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
                generalDialog.show();
                break;
        }
    }

    private void share(CircleBean entity) {
        // The three share values are taken from the bean as they are and put into the bundle
        // unchanged.
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", entity.getShareContent());//分享描述
        bundle.putString("shareUrl", entity.getShareUrl());//分享链接
        bundle.putString("shareTitle", entity.getShareTitle());//分享标题
        // These static fields are read by WXCallBack after sharing. They must be set before
        // ShareActivity starts, and "5" marks this module.
        WXCallBack.detailsId = entity.getId();
        WXCallBack.moduleType = "5";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    private void collectCircle(CircleBean entity) {
        String url = null;
        // isCollect() picks cancel or add, so the same event toggles the collect state. The item
        // is then refetched with a type 3 refresh to show the new state.
        if (entity.isCollect()) {
            //已收藏
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/cancel");
        } else {
            //未收藏
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/add");
        }

        // The form carries only circleId; the collect state is not sent, only chosen through the
        // URL.
        Map<String, String> map = new HashMap<>();
        map.put("circleId", entity.getId());
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The Authorization header is added only when a token is stored; otherwise the request
        // goes out without one.
        if(StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder
                .url(url)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed collect leaves the state unchanged; the user sees a toast and
                        // may tap again.
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "收藏失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        // Only a code of exactly "000" leads to a toast and a refresh; any other
                        // code gets only the log line above.
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        String code = baseBean.getCode();
                        // The entity's own isCollect is not changed here, so a second tap before
                        // the type 3 refresh arrives sends the same request again.
                        if ("000".equals(code)) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            //刷新界面
                            EventBus.getDefault().post(new CircleRefreshBus(
                                    3,//刷新类型 1-刷新 2-删除一个位置并刷新 3-替换刷新
                                    entity.getId() //圈子id
                            ));
                        }
                    }


                });
    }

    private void deleteCircle(CircleBean entity) {
        Map<String, String> map = new HashMap<>();
        // The id goes in a field named "ids", not "circleId" as in the other requests.
        map.put("ids", entity.getId());
        LogUtils.i(map.toString());
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if(StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder
                .url(InterfaceUrl.getInterfaceUrl("/circle/remove"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        // A transport failure shows a toast only; no refresh is posted, so the row
                        // stays in the list.
                        ToastUtil.showShort(mActivity, "删除失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        String code = baseBean.getCode();
                        // Only after "000" is the type 2 event posted. With any other code the row
                        // stays and no message is shown.
                        if ("000".equals(code)) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            //EventBus 刷新页面
                            EventBus.getDefault().post(new CircleRefreshBus(
                                    2,//刷新类型 1-刷新 2-删除一个位置并刷新 3-替换刷新
                                    entity.getId() //圈子id
                            ));
                        }
                    }

                });
    }


    private void commentCircle(CircleBean entity) {
        // A fresh popup is built for each comment action and stored in the field, so the submit
        // callback closes this one.
        mShowCommentPopupWindow = new ShowCommentPopupWindows(mActivity);
        // The callback runs on each submit from the popup. view1 and position are not read; data
        // is the entered text.
        mShowCommentPopupWindow.setOnItemClickListener((view1, data, position) -> {
            // The isEmpty check already covers "". Text longer than 50 characters is rejected and
            // the popup stays open so the comment can be edited.
            if (!"".equals(data) && !TextUtils.isEmpty(data)) {

                // Example: 51 characters shows the toast and returns with the popup still open,
                // while 50 characters passes.
                if (data.length() > 50) {
                    ToastUtil.showShort(mActivity, "评论最多为50字！");
                    return;
                }

                Map<String, String> map = new HashMap<>();
                map.put("circleId", entity.getId());
                map.put("content", data);
                LogUtils.i(map.toString());
                // Same form and header pattern as collectCircle, with the text added under
                // "content".
                PostFormBuilder postFormBuilder = OkHttpUtils.post();
                if(StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                    postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
                }
                postFormBuilder
                        .url(InterfaceUrl.getInterfaceUrl("/circle/comment/add"))
                        .params(map)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.i(e.toString());
                                // Reached on network failure; by then the popup has already been
                                // dismissed.
                                ToastUtil.showShort(mActivity, "评论失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i(response);
                                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                                String code = baseBean.getCode();
                                if ("000".equals(code)) {
                                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                                    //刷新界面
                                    EventBus.getDefault().post(new CircleRefreshBus(
                                            3,//刷新类型 1-刷新 2-删除一个位置并刷新 3-替换刷新
                                            entity.getId() //圈子id
                                    ));
                                }
                            }

                        });
                // The popup closes as soon as the request is queued, before the server answers. A
                // failed comment is reported only by a toast.
                mShowCommentPopupWindow.dismiss();
            } else {
                // Empty or null input keeps the popup open.
                ToastUtil.showShort(mActivity, "评论不能为空");
            }
        });
        // The popup is anchored to the anchor view only as a window token. Gravity.BOTTOM places it
        // at the bottom of the screen.
        mShowCommentPopupWindow.show(anchor, Gravity.BOTTOM, 0, 0);
    }
}

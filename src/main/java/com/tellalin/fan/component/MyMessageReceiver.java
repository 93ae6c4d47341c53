/*
 * Handles the same Aliyun push callbacks as the service in this package, but as a broadcast
 * receiver. Every callback except notification open only logs, and the arrival callback also logs
 * each custom extra key and value. Opening a notification parses the extras JSON into PushMessage
 * and then chooses a screen. With an empty sendType it is MainActivity or NoticeActivity,
 * depending on the JGApplication access token. Type 1 opens CircleDetailsActivity with a circleId
 * extra, and type 3 opens MyMoreMemberListActivity. Each launch carries FLAG_ACTIVITY_NEW_TASK,
 * since Android requires it when starting an activity from a non-Activity Context.
 */
package com.tellalin.fan.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.tellalin.fan.MainActivity;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.notice.PushMessage;
import com.tellalin.fan.ui.activity.circle.CircleDetailsActivity;
import com.tellalin.fan.ui.activity.member.MyMoreMemberListActivity;
import com.tellalin.fan.ui.activity.mine.NoticeActivity;

import java.util.Map;

public class MyMessageReceiver extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "receiver";

    /**
     * Logs each extra pair on its own line, and a null map gets one fallback log instead of the
     * loop.
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // TODO 处理推送通知
        if (extraMap != null) {
            // An empty but non-null map logs nothing here and skips the fallback message too.
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                Log.i(REC_TAG, "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
            }
        } else {
            LogUtils.i("@收到通知 && 自定义消息为空");
        }
        LogUtils.i("收到一条推送通知 ： " + title + ", summary:" + summary);
    }

    /**
     * 应用处于前台时通知到达回调
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        // The open parameters are logged only; this receiver starts nothing when the app is in the
        // foreground.
        LogUtils.i("onNotificationReceivedInApp ：  : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);

    }

    /**
     * 消息自由处理
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // TODO 处理推送消息

        LogUtils.i("收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    /**
     * 处理通知打开
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // TODO 处理通知点击事件
        LogUtils.i("onNotificationOpened ：  : " + title + " : " + summary + " : " + extraMap);
        // extraMap is the JSON string of custom parameters; a payload that parses to nothing is
        // handled as one with no sendType or sendValue.
        PushMessage pushMessage = JSON.parseObject(extraMap, PushMessage.class);
        // A null parse result yields null for both fields and so lands in the empty-sendType
        // branch.
        String sendType = pushMessage == null ? null : pushMessage.getSendType();
        String sendValue = pushMessage == null ? null : pushMessage.getSendValue();
        LogUtils.e(sendType + "---****-----" + sendValue);

        // Begins without a component, so only cases that call setClass make the final check pass.
        Intent intent = new Intent();
        if (TextUtils.isEmpty(sendType)) {
            // The token decides between two screens, e.g. no token opens MainActivity and any
            // token opens NoticeActivity.
            if (StringUtils.isEmpty(JGApplication.getAccess_token())) {
                intent = new Intent(context, MainActivity.class);
            } else {
                intent = new Intent(context, NoticeActivity.class);
            }
            // Android requires this flag when the Context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // The early return keeps a null sendType away from the string switch, which would
            // throw on null.
            return;
        }
        switch (sendType) {
            case "1"://圈子详情

                if (StringUtils.isNotEmpty(sendValue)) {
                    // setClass fills the component that the check after the switch tests, and
                    // circleId carries sendValue as received.
                    intent.setClass(context, CircleDetailsActivity.class);
                    intent.putExtra("circleId", sendValue);
                }
                break;
            case "2"://不跳转
                break;
            case "3"://开通会员
                // sendValue is not attached for this type.
                intent.setClass(context, MyMoreMemberListActivity.class);
                break;
            default:
                break;
        }
        // Type "2" means no jump; types "1" without a value and unknown types have no screen either.
        if (intent.getComponent() != null) {
            // Only intents that will actually be started get the flag; the bare intent built at
            // the top is otherwise dropped.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    /**
     * 处理通知删除
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        // Only the removed message id is logged; no state is cleared.
        LogUtils.i("onNotificationRemoved ： " + messageId);
    }

    /**
     * Logs the raw extras string and parses nothing, unlike onNotificationOpened.
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        LogUtils.i("onNotificationClickedWithNoAction ：  : " + title + " : " + summary + " : " + extraMap);
    }

}

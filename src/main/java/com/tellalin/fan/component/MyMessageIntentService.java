/*
 * Receives Aliyun push callbacks in a service. Most callbacks only log their arguments, while a
 * notification the user opens becomes an activity launch. The open handler parses the extras JSON
 * into PushMessage. It then picks a screen from sendType and sendValue, or, when no type is given,
 * from whether JGApplication holds an access token. Each launch adds FLAG_ACTIVITY_NEW_TASK, which
 * Android requires when an activity is started from a Context that is not an Activity.
 */
package com.tellalin.fan.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.AliyunMessageIntentService;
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

public class MyMessageIntentService extends AliyunMessageIntentService {

    private static final String TAG = "MyMessageIntentService";

    /** 通知接收处理 */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Only logs; the extras map is not read, so a notification arriving causes no navigation.
        LogUtils.i("收到一条推送通知 ： " + title + ", summary:" + summary);
    }

    /** 推送消息接收处理 */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // Logs the title and content only; a data message changes no screen or state here.
        LogUtils.i("收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    /** 处理通知打开: 根据 sendType 跳转到对应页面 */
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // The extras payload is expected to be JSON with sendType and sendValue fields; an
        // unparseable payload stops here, an empty one is handled as a generic notice.
        PushMessage pushMessage = JSON.parseObject(extraMap, PushMessage.class);
        // A null parse result gives null for both fields, so it takes the same path as a payload
        // without sendType.
        String sendType = pushMessage == null ? null : pushMessage.getSendType();
        String sendValue = pushMessage == null ? null : pushMessage.getSendValue();
        LogUtils.e(sendType + "---****-----" + sendValue);

        // Starts with no component; the switch below sets one only for types that map to a screen,
        // and the component check after it relies on that.
        Intent intent = new Intent();
        if (TextUtils.isEmpty(sendType)) {
            // With no access token from JGApplication, the tap opens MainActivity instead of the
            // notice list.
            if (StringUtils.isEmpty(JGApplication.getAccess_token())) {
                intent = new Intent(context, MainActivity.class);
            } else {
                intent = new Intent(context, NoticeActivity.class);
            }
            // Needed because the Context passed in is not known to be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Returning here keeps a null sendType out of the string switch, which would throw a
            // NullPointerException.
            return;
        }
        // Type "1" with an empty sendValue, and any unknown type, leave the intent without a
        // target class, so nothing is started.
        switch (sendType) {
            case "1"://圈子详情

                if (StringUtils.isNotEmpty(sendValue)) {
                    intent.setClass(context, CircleDetailsActivity.class);
                    // The circle id is forwarded unchanged as the String extra circleId.
                    intent.putExtra("circleId", sendValue);
                }
                break;
            case "2"://不跳转
                break;
            case "3"://开通会员
                // No extra is added, so sendValue is ignored for this type.
                intent.setClass(context, MyMoreMemberListActivity.class);
                break;
            default:
                break;
        }
        // Testing the component instead of each case lets every case simply decide whether to set
        // a class.
        if (intent.getComponent() != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    /**
     * 通知被点击但没有跳转动作时的回调
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        // Only logs the raw extras string; unlike onNotificationOpened, nothing is parsed or
        // started.
        LogUtils.i("onNotificationClickedWithNoAction ：  : " + title + " : " + summary + " : " + extraMap);
    }

    /**
     * 处理通知删除
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        // Only the message id is available, and it is only logged.
        LogUtils.i("onNotificationRemoved ： " + messageId);
    }

    /**
     * 应用处于前台时通知到达回调
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        // openType, openActivity and openUrl are logged but not acted on; this path starts no
        // activity itself.
        LogUtils.i("onNotificationReceivedInApp ：  : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);

    }
}

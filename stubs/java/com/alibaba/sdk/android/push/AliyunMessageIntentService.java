/*
 * Stand-in for the Alibaba Cloud push SDK (not served): the intent-service form of MessageReceiver.
 * It takes the same actions and extras (see MessageReceiver) and calls the matching callback on its
 * worker thread.
 */
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * Routes each intent by its action: an opened notification goes to the no-action callback when
 * that flag is set; a received one becomes onMessage for type "message", else an in-app or plain
 * notification whose extras MessageReceiver.toMap parses; a null intent or unknown action is
 * dropped.
 */
public abstract class AliyunMessageIntentService extends IntentService {

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        String title = intent.getStringExtra(MessageReceiver.EXTRA_TITLE);
        String summary = intent.getStringExtra(MessageReceiver.EXTRA_SUMMARY);
        String extraMap = intent.getStringExtra(MessageReceiver.EXTRA_EXTRA_MAP);
        if (MessageReceiver.ACTION_NOTIFICATION_OPENED.equals(action)) {
            if (intent.getBooleanExtra(MessageReceiver.EXTRA_NO_ACTION, false)) {
                onNotificationClickedWithNoAction(this, title, summary, extraMap);
            } else {
                onNotificationOpened(this, title, summary, extraMap);
            }
        } else if (MessageReceiver.ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(this, intent.getStringExtra(MessageReceiver.EXTRA_MESSAGE_ID));
        } else if (MessageReceiver.ACTION_RECEIVE.equals(action)) {
            if ("message".equals(intent.getStringExtra(MessageReceiver.EXTRA_MESSAGE_TYPE))) {
                onMessage(this, new CPushMessage(intent.getStringExtra(MessageReceiver.EXTRA_MESSAGE_ID), title,
                        intent.getStringExtra(MessageReceiver.EXTRA_CONTENT)));
            } else if (intent.getBooleanExtra(MessageReceiver.EXTRA_IN_APP, false)) {
                onNotificationReceivedInApp(this, title, summary, MessageReceiver.toMap(extraMap),
                        intent.getIntExtra(MessageReceiver.EXTRA_OPEN_TYPE, 0),
                        intent.getStringExtra(MessageReceiver.EXTRA_OPEN_ACTIVITY),
                        intent.getStringExtra(MessageReceiver.EXTRA_OPEN_URL));
            } else {
                onNotification(this, title, summary, MessageReceiver.toMap(extraMap));
            }
        }
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage cPushMessage);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {
    }
}

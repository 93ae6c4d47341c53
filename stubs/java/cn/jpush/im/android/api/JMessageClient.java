// Stand-in for JMessage (JPush IM SDK) cn.jpush.im.android.api.JMessageClient. The IM service can't
// be reached, so the client keeps its state in memory: login makes the given user the current one,
// logout clears it, conversations and messages live in memory for every user of this device, and
// callbacks are answered on the main looper as the SDK does.
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    private static final Set<Object> receivers = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());
    private static UserInfo myInfo;

    /** Registers an object whose onEvent / onEventMainThread methods receive IM events. */
    public static synchronized void registerEventReceiver(Object receiver) {
        receivers.add(receiver);
    }

    public static synchronized void unRegisterEventReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    /** Logs the user in; the callback gets 0 and the user becomes the current one. */
    public static void login(final String userName, String password, final BasicCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (JMessageClient.class) {
                    myInfo = new UserInfo(userName, "");
                }
                callback.gotResult(0, "Success");
            }
        });
    }

    /** Registers an IM user; the callback gets 0 (a registration is answered in memory). */
    public static void register(final String userName, String password, final BasicCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, "Success");
            }
        });
    }

    public static synchronized void logout() {
        myInfo = null;
    }

    /** The logged-in user, or null. */
    public static synchronized UserInfo getMyInfo() {
        return myInfo;
    }

    /** Unread messages over the logged-in user's conversations. */
    public static int getAllUnReadMsgCount() {
        UserInfo me = getMyInfo();
        int n = 0;
        if (me != null) {
            for (Conversation c : Conversation.listOf(me.getUserName())) {
                n += c.getUnReadMsgCnt();
            }
        }
        return n;
    }

    /** The logged-in user's conversations (latest first); empty when nobody is logged in. */
    public static List<Conversation> getConversationList() {
        UserInfo me = getMyInfo();
        return me == null ? new ArrayList<Conversation>() : Conversation.listOf(me.getUserName());
    }

    /** The logged-in user's conversation with userName, or null when there is none. */
    public static Conversation getSingleConversation(String userName) {
        UserInfo me = getMyInfo();
        return me == null ? null : Conversation.listOf(me.getUserName()).stream()
                .filter(c -> c.getTargetId().equals(userName)).findFirst().orElse(null);
    }

    public static void sendMessage(Message message) {
        message.send();
    }
}

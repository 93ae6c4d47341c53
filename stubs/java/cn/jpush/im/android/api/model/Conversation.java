// Stand-in for JMessage (JPush IM SDK) cn.jpush.im.android.api.model.Conversation: a single chat of
// the logged-in user with one other user, kept in memory by the JMessageClient stand-in. A text sent
// here is also put into the other user's conversation with this user, unread there.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;

public class Conversation {
    /** owner user name -> (other user name -> conversation), over every user of this device. */
    private static final Map<String, Map<String, Conversation>> ALL = new HashMap<>();

    private final String owner;
    private final String targetId;
    private String title;
    private final List<Message> messages = new ArrayList<>();
    private int unread;

    private Conversation(String owner, String targetId) {
        this.owner = owner;
        this.targetId = targetId;
        this.title = targetId;
    }

    static synchronized Conversation of(String owner, String target, boolean create) {
        Map<String, Conversation> mine = ALL.get(owner);
        if (mine == null && create) {
            mine = new HashMap<>();
            ALL.put(owner, mine);
        }
        Conversation c = mine == null ? null : mine.get(target);
        if (c == null && create) {
            c = new Conversation(owner, target);
            mine.put(target, c);
        }
        return c;
    }

    /** The logged-in user's conversations, the latest message first. */
    public static synchronized List<Conversation> listOf(String owner) {
        List<Conversation> out = new ArrayList<>();
        if (ALL.containsKey(owner)) {
            out.addAll(ALL.get(owner).values());
        }
        out.sort((a, b) -> Long.compare(b.lastTime(), a.lastTime()));
        return out;
    }

    /** The logged-in user's conversation with userName, made when there is none; null when nobody is logged in. */
    public static Conversation createSingleConversation(String userName) {
        UserInfo me = JMessageClient.getMyInfo();
        return me == null ? null : of(me.getUserName(), userName, true);
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public void updateConversationExtra(String title) {
        // Stores the text as the title here, whereas JMessage keeps it as the conversation's extra
        // field, which getTitle does not return.
        this.title = title;
    }

    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnReadMsgCnt() {
        return unread;
    }

    public synchronized boolean resetUnreadCount() {
        unread = 0;
        return true;
    }

    /** A text message from the logged-in user to the other user; JMessageClient.sendMessage sends it. */
    public Message createSendTextMessage(String text) {
        return new Message(this, owner, new TextContent(text));
    }

    synchronized void add(Message m, boolean unreadHere) {
        messages.add(m);
        if (unreadHere) {
            unread++;
        }
    }

    private synchronized long lastTime() {
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getCreateTime();
    }
}

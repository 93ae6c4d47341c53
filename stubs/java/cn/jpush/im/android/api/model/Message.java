// Stand-in for JMessage (JPush IM SDK) cn.jpush.im.android.api.model.Message: one chat message.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.TextContent;

public class Message {
    private final Conversation conversation;
    private final String from;
    private final TextContent content;
    private final long createTime = System.currentTimeMillis();

    Message(Conversation conversation, String from, TextContent content) {
        this.conversation = conversation;
        this.from = from;
        this.content = content;
    }

    public TextContent getContent() {
        return content;
    }

    public UserInfo getFromUser() {
        // Only the name is carried, with an empty app key, whereas JMessage gives the sender's
        // full user info.
        return new UserInfo(from, "");
    }

    public long getCreateTime() {
        return createTime;
    }

    /** Puts the message into the sender's conversation and, unread, into the receiver's. */
    public void send() {
        conversation.add(this, false);
        Conversation.of(conversation.getTargetId(), from, true).add(this, true);
    }
}

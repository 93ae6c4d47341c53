/*
 * Adapts a caller-owned list of chat conversations to a list view. Each row's title, latest text
 * and unread count are read straight from the Conversation at bind time. The list is kept by
 * reference, so changes the caller makes show up after notifyDataSetChanged.
 */
package com.tellalin.fan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellalin.fan.R;

import java.util.List;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/** One row per chat: the other user's name, the latest text and the unread count. */
public class ConversationListAdapter extends BaseAdapter {

    private final Context context;
    private final List<Conversation> conversations;

    public ConversationListAdapter(Context context, List<Conversation> conversations) {
        this.context = context;
        this.conversations = conversations;
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Object getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the row's place and not the conversation.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they come; every field is set below, so no text from an
        // earlier row remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_conversation, parent, false);
        }
        Conversation c = conversations.get(position);
        // This is null for a conversation with no messages yet, which shows as empty text.
        Message last = c.getLatestMessage();
        ((TextView) convertView.findViewById(R.id.tv_conv_title)).setText(c.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_conv_content)).setText(last == null ? "" : last.getContent().getText());
        int unread = c.getUnReadMsgCnt();
        TextView count = (TextView) convertView.findViewById(R.id.tv_conv_unread);
        count.setText(String.valueOf(unread));
        // With zero unread messages the badge is hidden rather than showing 0; any positive count
        // shows as its number.
        count.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}

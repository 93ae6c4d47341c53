/*
 * Lists the JMessage conversations and opens ChatActivity for the tapped one. The list is reloaded
 * in every onResume, so coming back from a chat shows its updated order and unread state.
 */
package com.tellalin.fan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tellalin.fan.R;
import com.tellalin.fan.adapter.ConversationListAdapter;
import com.tellalin.fan.utils.zaixun.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

/** The logged-in user's chats, the latest first; a tap opens the chat. */
public class ConversationListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private final List<Conversation> conversations = new ArrayList<>();
    private ConversationListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_list);
        new TitleBuilder(this).setLeftImageRes(R.drawable.back).setLeftTextOrImageListener(this).setMiddleTitleText("消息");
        ListView list = (ListView) findViewById(R.id.lv_conversation);
        adapter = new ConversationListAdapter(this, conversations);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        conversations.clear();
        // Replaces the list in place, because the adapter keeps a reference to this same list.
        conversations.addAll(JMessageClient.getConversationList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The title's back control is the only view given this listener, so any click here closes
        // the screen.
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Conversation c = conversations.get(position);
        // The targetId and conv_title keys are the ones ChatActivity reads to open the chat and
        // name it.
        startActivity(new Intent(this, ChatActivity.class).putExtra("isCoversationList", true)
                .putExtra("targetId", c.getTargetId()).putExtra("conv_title", c.getTitle()));
    }
}

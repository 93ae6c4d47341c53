/*
 * Opens a single conversation for the "targetId" extra and shows its messages as plain lines,
 * prefixing the user's own messages. A null conversation closes the screen with a toast. The list
 * is rebuilt only on open and after each send, so messages that arrive while the screen is open
 * are not shown until then.
 */
package com.tellalin.fan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.tellalin.fan.R;
import com.tellalin.fan.utils.ToastUtil;
import com.tellalin.fan.utils.zaixun.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/**
 * A chat with one user: "targetId" is his chat account, "conv_title" the name shown. Lists the
 * messages of the conversation and sends the typed text.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    private Conversation conversation;
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        String title = getIntent().getStringExtra("conv_title");
        new TitleBuilder(this).setLeftImageRes(R.drawable.back).setLeftTextOrImageListener(this).setMiddleTitleText(title);
        // A null result ends the screen at once, so the fields below stay unset and onClick never
        // runs on a missing conversation.
        conversation = Conversation.createSingleConversation(getIntent().getStringExtra("targetId"));
        if (conversation == null) {
            ToastUtil.shortToast(this, "请先登录");
            finish();
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            // The title is stored as the conversation's extra only when the intent carried one.
            conversation.updateConversationExtra(title);
        }
        // Opening the chat clears its unread count.
        conversation.resetUnreadCount();
        input = (EditText) findViewById(R.id.et_chat_input);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        ((ListView) findViewById(R.id.lv_chat)).setAdapter(adapter);
        findViewById(R.id.btn_chat_send).setOnClickListener(this);
        show();
    }

    private void show() {
        // The whole list is rebuilt from the conversation each time rather than appended to.
        lines.clear();
        String me = JMessageClient.getMyInfo().getUserName();
        for (Message m : conversation.getAllMessage()) {
            // Own messages are found by comparing sender and logged-in user names; other lines get
            // no prefix and no sender name.
            lines.add((me.equals(m.getFromUser().getUserName()) ? "我: " : "") + m.getContent().getText());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_imageview) {
            finish();
        } else if (v.getId() == R.id.btn_chat_send) {
            // Text is trimmed, so input of only spaces counts as empty and is refused with a
            // toast.
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                ToastUtil.shortToast(this, "消息不能为空");
                return;
            }
            JMessageClient.sendMessage(conversation.createSendTextMessage(text));
            input.setText("");
            // The list is reloaded right after the send call, before its result is known.
            show();
        }
    }
}

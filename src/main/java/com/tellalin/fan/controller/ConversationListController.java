/*
 * Drives the conversation list screen: it loads the messaging SDK's conversations, sorts them,
 * hands them to an adapter on the list view, and reacts to taps. A tap opens ChatActivity with
 * extras that describe the group or single chat. A long press opens a delete dialog that removes
 * the conversation from the SDK and from mDatas. List positions are offset by three, so position 3
 * is mDatas index 0, and both handlers rely on mDatas keeping the order the adapter shows.
 * initConvListAdapter must run before either handler, which the constructor ensures.
 */
package com.tellalin.fan.controller;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.tellalin.fan.R;
import com.tellalin.fan.activity.ChatActivity;
import com.tellalin.fan.activity.ConversationListActivity;
import com.tellalin.fan.adapter.ConversationListAdapter;
import com.tellalin.fan.utils.DialogCreator;
import com.tellalin.fan.utils.SortConvList;
import com.tellalin.fan.view.ConversationListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConversationListController implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private ConversationListView mConvListView;
    private ConversationListAdapter mListAdapter;
    private Dialog mDialog;
    private ConversationListActivity mContext;
    /**
     * Conversations in display order. The adapter is constructed with this list, so edits here are
     * followed by notifyDataSetChanged.
     */
    private List<Conversation> mDatas = new ArrayList<Conversation>();
    private List<Conversation> mConv = new ArrayList<Conversation>();
    /**
     * Width passed in by the activity, used only to size the delete dialog.
     */
    private int mWidth;

    public ConversationListController(ConversationListView mConvListView, ConversationListActivity context, int width) {
        this.mConvListView = mConvListView;
        this.mContext = context;
        this.mWidth = width;
        initConvListAdapter();
    }

    public void initConvListAdapter() {
        // Replaces mDatas with the SDK's list, which the code allows to be null. The empty-state
        // flag and the adapter are set in either case.
        mDatas = JMessageClient.getConversationList();

        if (mDatas != null && mDatas.size() > 0) {
            // true is passed when there is at least one conversation, and false for a null or
            // empty list.
            mConvListView.setNullConversation(true);
            SortConvList sort = new SortConvList();
            // Sorting with SortConvList fixes the order that the position arithmetic in both click
            // handlers depends on.
            Collections.sort(mDatas, sort);
        } else
            mConvListView.setNullConversation(false);
        mListAdapter = new ConversationListAdapter(mContext, mDatas, mConvListView);
        mConvListView.setConvListAdapter(mListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_group_btn:
                mContext.showPopWindow();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

        Intent intent = new Intent();

        // Taps on positions 0 to 2 do nothing. Position 5, for example, opens mDatas.get(2).
        if (position >= 3 && mDatas != null && mDatas.size() > 0) {
            Conversation conv = mDatas.get(position - 3);
            String conv_title = conv.getTitle();
            intent.putExtra("conv_title", conv_title);
            // Group chats add any @ and @all message ids the adapter reports. They then return
            // after starting the activity, so the single-chat extras below are never added.
            if (conv.getType() == ConversationType.group) {

                if (mListAdapter.includeAtMsg(conv)) {
                    int atMsgId = mListAdapter.getAtMsgId(conv);
                    intent.putExtra("atMsgId", atMsgId);
                }

                //如果有@ALL消息
                if (mListAdapter.includeAtAllMsg(conv)) {
                    int atAllMsgId = mListAdapter.getatAllMsgId(conv);
                    intent.putExtra("atAllMsgId", atAllMsgId);
                }
                long groupId = ((GroupInfo) conv.getTargetInfo()).getGroupID();

                String groupConversationTitle = ((GroupInfo) conv.getTargetInfo()).getGroupName();
                intent.putExtra("groupId", groupId);
                intent.putExtra("draft", getAdapter().getDraft(conv.getId()));
                // Overwrites the conv_title put earlier with the group's name.
                intent.putExtra("conv_title", groupConversationTitle);
                intent.setClass(mContext, ChatActivity.class);
                mContext.startActivity(intent);
                return;
            } else if (conv != null) {
                // Single chats are addressed by the target's user name and app key, with the
                // nickname as the title.
                String targetId = ((UserInfo) conv.getTargetInfo()).getUserName();
                String nickname = ((UserInfo) conv.getTargetInfo()).getNickname();
                intent.putExtra("targetId", targetId);
                intent.putExtra("targetAppKey", conv.getTargetAppKey());
                intent.putExtra("conv_title", nickname);
                intent.putExtra("draft", getAdapter().getDraft(conv.getId()));
            }
            intent.setClass(mContext, ChatActivity.class);
            mContext.startActivity(intent);
        }
    }

    public ConversationListAdapter getAdapter() {
        return mListAdapter;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        if (mDatas != null && position >= 3) {
            // position is final and captured by the listener, so the delete button removes the
            // entry at position - 3 as it stood when the long press happened.
            final Conversation conv = mDatas.get(position - 3);
            if (conv != null) {
                View.OnClickListener listener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.jmui_delete_conv_ll:
                                // The SDK deletes group conversations by group id and single ones
                                // by user name, matching how onItemClick addresses them.
                                if (conv.getType() == ConversationType.group) {
                                    long groupId = ((GroupInfo) conv.getTargetInfo()).getGroupID();
                                    JMessageClient.deleteGroupConversation(groupId);
                                } else {
                                    String targetId = ((UserInfo) conv.getTargetInfo()).getUserName();
                                    JMessageClient.deleteSingleConversation(targetId);
                                }
                                // Removes by index, not by object. The local list and the SDK copy
                                // are updated separately.
                                mDatas.remove(position - 3);
                                if (mDatas.size() > 0) {
                                    mConvListView.setNullConversation(true);
                                } else {
                                    mConvListView.setNullConversation(false);

                                }
                                mListAdapter.notifyDataSetChanged();

                                mDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                };
                mDialog = DialogCreator.createDelConversationDialog(mContext, listener);
                mDialog.show();
                // The dialog is resized after show(). With a width of 1080 it becomes 864 wide and
                // as tall as its content.
                int dialogWidth = (int) (mWidth * 0.8);
                mDialog.getWindow().setLayout(dialogWidth, LayoutParams.WRAP_CONTENT);
            }
        }

        return true;
    }

}

/*
 * Shows one comment as its author's name followed by the text, and posts a bare CircleCommentBus
 * when the name is tapped, the same event the detail comment rows send.
 */
package com.tellalin.fan.adapter.circle;

import android.view.View;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.tellalin.fan.R;
import com.tellalin.fan.bus.CircleCommentBus;
import com.tellalin.fan.entity.circle.CircleCommentBean;

import org.greenrobot.eventbus.EventBus;

public class CircleItemCommentViewHolder extends BaseRecyclerViewHolder<CircleCommentBean> implements View.OnClickListener {

    private TextView mTvRealname;
    private TextView mTvContent;

    public CircleItemCommentViewHolder(View itemView) {
        super(itemView);
        mTvRealname = (TextView) itemView.findViewById(R.id.id_tv_realname);
        mTvRealname.setOnClickListener(this);
        mTvContent = (TextView) itemView.findViewById(R.id.id_tv_content);
    }

    @Override
    public void setEntityView(CircleCommentBean bean) {
        // The colon is appended here, so a user name "A" shows as "A:" before the text.
        mTvRealname.setText(bean.getUserName() + ":");
        mTvContent.setText(bean.getContent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_realname://姓名
                // Taps that NoDoubleClickUtils rejects post nothing; the event carries no comment
                // data.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                EventBus.getDefault().post(new CircleCommentBus());
                break;
        }
    }
}

/*
 * Shows one comment with the author's rounded avatar, name, creation time and text, and turns a
 * tap on the name into an event. The event is a bare CircleCommentBus with no comment attached, so
 * a subscriber learns only that a name was tapped, not which one.
 */
package com.tellalin.fan.adapter.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.fan.R;
import com.tellalin.fan.bus.CircleCommentBus;
import com.tellalin.fan.entity.circle.CircleCommentBean;

import org.greenrobot.eventbus.EventBus;

public class CircleCommentViewHolder extends BaseRecyclerViewHolder<CircleCommentBean> implements View.OnClickListener {

    private ImageView mIvHeadPortrait;
    private TextView mTvRealname;
    private TextView mTvTime;
    private TextView mTvContent;

    public CircleCommentViewHolder(View itemView) {
        super(itemView);
        mIvHeadPortrait = (ImageView) itemView.findViewById(R.id.id_iv_head_portrait);
        mTvRealname = (TextView) itemView.findViewById(R.id.id_tv_realname);
        mTvTime = (TextView) itemView.findViewById(R.id.id_tv_time);
        mTvContent = (TextView) itemView.findViewById(R.id.id_tv_content);
        // Only the name view is clickable; the rest of the row has no listener here.
        mTvRealname.setOnClickListener(this);
    }

    @Override
    public void setEntityView(CircleCommentBean bean) {
        // An empty avatar URL falls back to the bundled share logo.
        if (StringUtils.isNotEmpty(bean.getUserAvatar())) {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), bean.getUserAvatar(), mIvHeadPortrait, 5);
        } else {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvHeadPortrait, 5);
        }
        mTvRealname.setText(bean.getUserName());
        // createTime is shown as the string it arrives in, with no formatting.
        mTvTime.setText(bean.getCreateTime());
        mTvContent.setText(bean.getContent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_realname://姓名
                // Taps that NoDoubleClickUtils reports as repeats post nothing.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                EventBus.getDefault().post(new CircleCommentBus());
                break;
        }
    }
}

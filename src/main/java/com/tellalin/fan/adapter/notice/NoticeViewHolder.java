/*
 * Binds one notice row: its indented text and a formatted creation time. The time is shown only
 * for the first row or when the notice is more than five minutes newer than the one before it, so
 * notices close together share one time header. Both timestamps are parsed with the same
 * yyyy-MM-dd HH:mm:ss pattern.
 */
package com.tellalin.fan.adapter.notice;

import android.view.View;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.notice.NoticeBean;
import com.tellalin.fan.utlis.DateUtils;
import com.tellalin.fan.utlis.TimeFormat;

public class NoticeViewHolder extends BaseRecyclerViewHolder<NoticeBean> {

    private TextView mTvTime;
    private TextView mTvText;

    public NoticeViewHolder(View itemView) {
        super(itemView);

        mTvTime = itemView.findViewById(R.id.id_tv_time);
        mTvText = itemView.findViewById(R.id.id_tv_text);
    }

    /**
     * mLastBean is null only for the first row, which skips the gap check and always shows its
     * time view.
     */
    public void setEntityView(NoticeBean mLastBean, NoticeBean entity) {
        if (mLastBean != null) {

            long mLastTime = DateUtils.convertToLong(mLastBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss");

            long nowTime = DateUtils.convertToLong(entity.getCreateTime(), "yyyy-MM-dd HH:mm:ss");

            // show the time only when more than five minutes passed since the previous notice
            if ((nowTime - 5 * 60 * 1000)
                    > mLastTime) {
                mTvTime.setVisibility(View.VISIBLE);
            } else {
                mTvTime.setVisibility(View.GONE);
            }
        } else {
            mTvTime.setVisibility(View.VISIBLE);
        }

        long createTimeLong = DateUtils.convertToLong(entity.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        TimeFormat format = new TimeFormat(itemView.getContext(), createTimeLong);

        mTvTime.setText(format.getDetailTime());
        // Two full-width spaces are prefixed as a first-line indent.
        mTvText.setText("　　"+entity.getContent());
    }

    /**
     * Left empty, since notice rows are filled through the two-argument overload that
     * NoticeRecyclerAdapter calls.
     */
    @Override
    public void setEntityView(NoticeBean entity) {

    }

}

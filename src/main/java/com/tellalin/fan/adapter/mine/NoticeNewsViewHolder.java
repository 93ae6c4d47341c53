/*
 * Binds one notice row for NoticeNewsRecyclerAdapter, showing only the notice title.
 */
package com.tellalin.fan.adapter.mine;

import android.view.View;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.advertisement.NoticeBean;

public class NoticeNewsViewHolder extends BaseRecyclerViewHolder<NoticeBean> {

    TextView mTvNotice;

    public NoticeNewsViewHolder(View view) {
        super(view);
        mTvNotice = view.findViewById(R.id.id_tv_notice);
    }

    @Override
    public void setEntityView(NoticeBean bean) {
        // The two full-width spaces before the title give it a first-line indent of two
        // characters.
        mTvNotice.setText("　　"+bean.getTitle());
    }
}

/*
 * Binds one BookBean to a recommendation row, showing the bracketed book name, the author and the
 * cover picture. Unlike the other book rows, it has no content or status view.
 */
package com.tellalin.fan.adapter.industry.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.industry.book.BookBean;

/**
 * @PackageName: com.tellalin.fan.adapter.industry.book
 * @ClassName: BookRecommendViewHolder
 * @Description: 推荐图书项列表Holder
 */
public class BookRecommendViewHolder extends BaseRecyclerViewHolder<BookBean> {

    ImageView mIvPicture;

    TextView mTvText;

    TextView mTvAuthor;

    public BookRecommendViewHolder(View itemView) {
        super(itemView);
        mIvPicture = (ImageView) itemView.findViewById(R.id.id_iv_picture);
        mTvText = (TextView) itemView.findViewById(R.id.id_tv_text);
        mTvAuthor = (TextView) itemView.findViewById(R.id.id_tv_author);
    }

    @Override
    public void setEntityView(BookBean bean) {
        // The name, not the content, goes into mTvText here. It is wrapped in 《》, so a book named
        // Dune shows 《Dune》.
        mTvText.setText("《" + bean.getName() + "》");
        mTvAuthor.setText(bean.getAuthor());
        // The cover comes from getPictures and loads with the item view's context.
        ImageLoaderManager.loadImage(itemView.getContext(),bean.getPictures(),mIvPicture);
    }
}

/*
 * Binds one BookBean to a plain book row with the bracketed name, content, author and cover image.
 * It matches the management row except that no status icon is shown.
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
 * @ClassName: BookViewHolder
 * @Description: 图书项列表Holder
 */
public class BookViewHolder extends BaseRecyclerViewHolder<BookBean> {


    ImageView mIvPicture;

    TextView mTvText;

    TextView mTvName;

    TextView mTvAuthor;

    /**
     * The four lookups run once per holder, so rebinding a recycled row only sets text and images.
     * The layout must contain each id, or binding throws on a null field.
     */
    public BookViewHolder(View itemView) {
        super(itemView);
        mIvPicture = (ImageView) itemView.findViewById(R.id.id_iv_picture);
        mTvText = (TextView) itemView.findViewById(R.id.id_tv_text);
        mTvName = (TextView) itemView.findViewById(R.id.id_tv_name);
        mTvAuthor = (TextView) itemView.findViewById(R.id.id_tv_author);
    }

    @Override
    public void setEntityView(BookBean bean) {
        mTvName.setText("《" + bean.getName() + "》");
        mTvText.setText(bean.getContent());
        mTvAuthor.setText(bean.getAuthor());
        ImageLoaderManager.loadImage(itemView.getContext(),bean.getPictures(),mIvPicture);
    }
}

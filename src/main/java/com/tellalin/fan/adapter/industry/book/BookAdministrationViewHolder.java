/*
 * Binds one BookBean to a management row. The constructor looks up the five child views once.
 * setEntityView then writes the name, content and author text, loads the cover image and picks a
 * status icon.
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
 * @ClassName: BookAdministrationViewHolder
 * @Description: 图书管理项列表Holder
 */
public class BookAdministrationViewHolder extends BaseRecyclerViewHolder<BookBean> {

    ImageView mIvPicture;

    TextView mTvText;

    TextView mTvName;

    TextView mTvAuthor;

    ImageView mIvState;

    /**
     * Each id must exist in the inflated layout. A missing one leaves its field null, and binding
     * that field then throws.
     */
    public BookAdministrationViewHolder(View itemView) {
        super(itemView);
        mIvPicture = (ImageView) itemView.findViewById(R.id.id_iv_picture);
        mTvText = (TextView) itemView.findViewById(R.id.id_tv_text);
        mTvName = (TextView) itemView.findViewById(R.id.id_tv_name);
        mTvAuthor = (TextView) itemView.findViewById(R.id.id_tv_author);
        mIvState = (ImageView) itemView.findViewById(R.id.id_iv_state);
    }

    @Override
    public void setEntityView(BookBean bean) {
        // Wraps the name in book-title brackets, so a book named Dune shows as 《Dune》. A null name
        // becomes 《null》 through string concatenation.
        mTvName.setText("《" + bean.getName() + "》");
        mTvText.setText(bean.getContent());
        mTvAuthor.setText(bean.getAuthor());
        ImageLoaderManager.loadImage(itemView.getContext(),bean.getPictures(),mIvPicture);
        // Only status 1 shows icon_start_up, and every other value, such as 0, shows icon_shield.
        // Both branches set the icon, so a reused row does not keep the previous book's state.
        if (bean.getStatus() == 1) {
            ImageLoaderManager.loadImage(itemView.getContext(),R.mipmap.icon_start_up,mIvState);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(),R.mipmap.icon_shield,mIvState);
        }
    }
}

/*
 * Supplies the recommended-book list. The base adapter receives the context and list. Each new row
 * inflates item_layout_book_recommend and wraps it in a BookRecommendViewHolder, which shows only
 * cover, title and author.
 */
package com.tellalin.fan.adapter.industry.book;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.industry.book.BookBean;

import java.util.List;

/**
 * @PackageName: com.tellalin.fan.adapter.industry.book
 * @ClassName: BookRecommendRecyclerAdapter
 * @Description: 推荐图书项列表Adapter
 */
public class BookRecommendRecyclerAdapter extends BaseRecyclerViewAdapter<BookRecommendViewHolder, BookBean> {

    public BookRecommendRecyclerAdapter(Context context, List<BookBean> list) {
        super(context, list);
    }

    @Override
    public BookRecommendViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The inflater uses the context field inherited from the base adapter. Attach is false so
        // that RecyclerView can add the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_book_recommend,viewGroup,false);
        return new BookRecommendViewHolder(view);
    }
}

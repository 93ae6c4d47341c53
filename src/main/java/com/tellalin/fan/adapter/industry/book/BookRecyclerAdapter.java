/*
 * Supplies the plain book list. The constructor passes the context and BookBean list to the base
 * adapter, and each new row is item_layout_book wrapped in a BookViewHolder.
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
 * @ClassName: BookRecyclerAdapter
 * @Description: 图书项列表Adapter
 */
public class BookRecyclerAdapter extends BaseRecyclerViewAdapter<BookViewHolder, BookBean> {

    public BookRecyclerAdapter(Context context, List<BookBean> list) {
        super(context, list);
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attach set to false gives correct layout params while
        // leaving attachment to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_book,viewGroup,false);
        return new BookViewHolder(view);
    }
}

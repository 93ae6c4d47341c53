/*
 * Supplies the book list for the management screen. The constructor hands the context and BookBean
 * list to the base adapter. Each new row inflates item_layout_book_administration and wraps it in
 * a BookAdministrationViewHolder, which fills the row and shows a status icon.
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
 * @ClassName: BookAdministrationRecyclerAdapter
 * @Description: 图书管理项列表Adapter
 */
public class BookAdministrationRecyclerAdapter extends BaseRecyclerViewAdapter<BookAdministrationViewHolder, BookBean> {

    public BookAdministrationRecyclerAdapter(Context context, List<BookBean> list) {
        super(context, list);
    }

    @Override
    public BookAdministrationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attach set to false borrows its layout params without adding the
        // row, because RecyclerView adds rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_book_administration,viewGroup,false);
        return new BookAdministrationViewHolder(view);
    }
}

/*
 * Lists every book record for administration, in any state or filtered by the state popup. It does
 * so by handing AdministrationListActivity the book module's title, list address, row type and
 * adapter, and the parent does the paging and loading. A tap fetches the book's details and opens
 * the details screen only after that reply arrives. A BookRefreshBus event reloads the list from
 * its first page.
 */
package com.tellalin.fan.ui.activity.industry.book;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.fan.adapter.industry.book.BookAdministrationRecyclerAdapter;
import com.tellalin.fan.bus.BookRefreshBus;
import com.tellalin.fan.entity.industry.book.BookBean;
import com.tellalin.fan.entity.industry.book.BookDetailsBean;
import com.tellalin.fan.ui.activity.mine.AdministrationListActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 图书管理: the administration list of books (管理人员); a tap opens the book's administration details.
 */
public class BookAdministrationListActivity extends AdministrationListActivity<BookBean> {

    @Override
    protected String titleText() {
        return "图书管理";
    }

    @Override
    protected String listUrl() {
        return "/industryBook/getIndustryBooksList";
    }

    @Override
    protected Class<BookBean> beanClass() {
        return BookBean.class;
    }

    @Override
    protected BaseRecyclerViewAdapter<?, BookBean> createAdapter(List<BookBean> list) {
        return new BookAdministrationRecyclerAdapter(mActivity, list);
    }

    @Override
    protected void open(BookBean bean) {
        // Sends "bookId" to the detail address and passes the reply on as "bookDetailsBean",
        // together with the id.
        openDetails("/industryBook/getIndustryBooksDetail", "book", bean.getId(), BookDetailsBean.class, BookAdministrationDetailsActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BookRefreshBus bus) {
        refreshList();
    }
}

/*
 * Lists every drawing record for administration by giving AdministrationListActivity the drawing
 * module's title, list address, row type and adapter. Paging, the state filter and loading are all
 * done by the parent. A tap fetches the drawing's details before the details screen opens. A
 * DrawingRefreshBus event reloads the list from its first page.
 */
package com.tellalin.fan.ui.activity.industry.drawing;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.fan.adapter.industry.drawing.DrawingAdministrationRecyclerAdapter;
import com.tellalin.fan.bus.DrawingRefreshBus;
import com.tellalin.fan.entity.industry.drawing.DrawingBean;
import com.tellalin.fan.entity.industry.drawing.DrawingDetailsBean;
import com.tellalin.fan.ui.activity.mine.AdministrationListActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 图纸管理: the administration list of drawings (管理人员); a tap opens the drawing's administration details.
 */
public class DrawingAdministrationListActivity extends AdministrationListActivity<DrawingBean> {

    @Override
    protected String titleText() {
        return "图纸管理";
    }

    @Override
    protected String listUrl() {
        return "/drawing/getList";
    }

    @Override
    protected Class<DrawingBean> beanClass() {
        return DrawingBean.class;
    }

    @Override
    protected BaseRecyclerViewAdapter<?, DrawingBean> createAdapter(List<DrawingBean> list) {
        return new DrawingAdministrationRecyclerAdapter(mActivity, list);
    }

    @Override
    protected void open(DrawingBean bean) {
        // Sends "drawingId" and hands the reply on as "drawingDetailsBean", which are the extras
        // the drawing details screens take.
        openDetails("/drawing/getDetail", "drawing", bean.getId(), DrawingDetailsBean.class, DrawingAdministrationDetailsActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawingRefreshBus bus) {
        refreshList();
    }
}

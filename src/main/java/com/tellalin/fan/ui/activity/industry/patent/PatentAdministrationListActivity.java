/*
 * Lists every patent record for administration by supplying AdministrationListActivity with the
 * patent module's title, list address, row type and adapter. Paging, state filtering and loading
 * are left to the parent. A tap loads the patent's details and opens the details screen only on a
 * successful reply. A PatentRefreshBus event reloads the list from its first page.
 */
package com.tellalin.fan.ui.activity.industry.patent;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.fan.adapter.industry.patent.PatentAdministrationRecyclerAdapter;
import com.tellalin.fan.bus.PatentRefreshBus;
import com.tellalin.fan.entity.industry.patent.PatentBean;
import com.tellalin.fan.entity.industry.patent.PatentDetailsBean;
import com.tellalin.fan.ui.activity.mine.AdministrationListActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 专利管理: the administration list of patents (管理人员); a tap opens the patent's administration details.
 */
public class PatentAdministrationListActivity extends AdministrationListActivity<PatentBean> {

    @Override
    protected String titleText() {
        return "专利管理";
    }

    @Override
    protected String listUrl() {
        return "/industryInformation/getIndustryPatentList";
    }

    @Override
    protected Class<PatentBean> beanClass() {
        return PatentBean.class;
    }

    @Override
    protected BaseRecyclerViewAdapter<?, PatentBean> createAdapter(List<PatentBean> list) {
        return new PatentAdministrationRecyclerAdapter(mActivity, list);
    }

    @Override
    protected void open(PatentBean bean) {
        // Sends "patentId" to the detail address and passes the reply on as "patentDetailsBean",
        // together with the id.
        openDetails("/industryInformation/getPatentDetail", "patent", bean.getId(), PatentDetailsBean.class, PatentAdministrationDetailsActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PatentRefreshBus bus) {
        refreshList();
    }
}

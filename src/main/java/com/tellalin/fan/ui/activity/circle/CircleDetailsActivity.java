/*
 * Reuses the administration details screen for an ordinary viewer. It hides the general section
 * and the title bar's second right image, and once the details are shown it sets a right-text
 * action chosen by who posted. Each override calls super first, so the views it hides or changes
 * already exist.
 */
package com.tellalin.fan.ui.activity.circle;

import android.os.Bundle;
import android.view.View;

import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.tellalin.fan.R;

/**
 * 圈子详情: the post named by "circleId", shown as on the administration details screen (poster,
 * pictures with a video first, comments paged from /circle/comment/getList) without the
 * administrator's shield/start-up switch and action bar. The title bar edits the user's own post
 * or reports another's.
 */
public class CircleDetailsActivity extends CircleAdministrationDetailsActivity {

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.id_ll_general).setVisibility(View.GONE);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTitleView.getRight_imageview2().setVisibility(View.GONE);
    }

    @Override
    protected void setDetailsView() {
        super.setDetailsView();
        // The poster edits the post (CircleModificationActivity); anyone else can report it.
        boolean own = SPUtils.get(mActivity, "userId", "").equals(beanData.getUserId());
        mTitleView.setRightText(own ? "编辑" : "举报")
                .setRightTextListener(v -> {
                    // A second tap in quick succession is ignored, so only one edit or report
                    // screen opens.
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    if (own) {
                        bundle.putSerializable("circleDetailsBean", circleDetailsBean);
                        UiManager.startActivity(mActivity, CircleModificationActivity.class, bundle);
                    } else {
                        bundle.putString("circleId", beanData.getId());
                        UiManager.startActivity(mActivity, CircleReportActivity.class, bundle);
                    }
                });
    }
}

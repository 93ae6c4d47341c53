/*
 * Reuses the drawing administration details screen unchanged except for its title bar.
 */
package com.tellalin.fan.ui.activity.industry.drawing;

import android.view.View;

/**
 * 图纸详情: the drawing fetched by the caller ("drawingDetailsBean", id in "drawingId"), shown as on
 * the administration details screen (picture, title, description, share and collect under "more",
 * download of the original and customer service), without the administrator's enable/disable
 * switch.
 */
public class DrawingDetailsActivity extends DrawingAdministrationDetailsActivity {

    @Override
    protected void initTitle() {
        super.initTitle();
        // Runs after super, which builds titleBuilder, and hides the bar's second right-hand
        // image.
        titleBuilder.getRight_imageview2().setVisibility(View.GONE);
    }
}

package com.tellalin.fan.ui.activity.industry.drawing;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.entity.industry.drawing.DrawingBean;
import com.tellalin.fan.entity.industry.drawing.DrawingDetailsBean;
import com.tellalin.fan.view.TitleBuilderView;

/**
 * 图纸详情: the drawing fetched by the caller ("drawingDetailsBean", id in "drawingId") with its
 * picture, title and description.
 */
public class DrawingDetailsActivity extends MyBaseActivity {

    @BindView(R.id.id_iv_drawing)
    ImageView mIvDrawing;
    @BindView(R.id.id_tv_title)
    TextView mTvTitle;
    @BindView(R.id.id_tv_content)
    TextView mTvContent;

    String drawingId;
    DrawingBean drawingBean;

    @Override
    protected int initLayout() {
        return R.layout.activity_drawing_details;
    }

    @Override
    protected void initBundle() {
        drawingId = getIntent().getStringExtra("drawingId");
        DrawingDetailsBean drawingDetailsBean = (DrawingDetailsBean) getIntent().getSerializableExtra("drawingDetailsBean");
        drawingBean = drawingDetailsBean.getData();
    }

    @Override
    protected void initView() {
        ImageLoaderManager.loadImage(mActivity, drawingBean.getThumbnail(), mIvDrawing);
        mTvTitle.setText(drawingBean.getTitle());
        mTvContent.setText(drawingBean.getContent());
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("图纸详情")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initListener() {

    }
}

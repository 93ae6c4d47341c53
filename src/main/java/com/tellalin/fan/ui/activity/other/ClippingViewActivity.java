/*
 * Decodes the picture it is given, cuts out the centred square and writes it as a JPEG to a path
 * the caller chose. The preview only displays the picture, and nothing is cut until the title's
 * right text is tapped. The saved square's side depends on how far decoding sampled the picture
 * down.
 */
package com.tellalin.fan.ui.activity.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import butterknife.BindView;

import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.view.TitleBuilderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a chosen head portrait to a square. The picture comes as the File extra "fileNews"; the
 * centred square (as the square preview shows it) is saved as JPEG to the path in "news", which
 * is handed back with result code 666.
 */
public class ClippingViewActivity extends MyBaseActivity {

    /**
     * Result code the personal-info screen takes as "cropped".
     */
    public static final int RESULT_CODE_CLIPPED = 666;
    /**
     * Longest side kept for the saved square; larger pictures are sampled down on decoding.
     */
    private static final int MAX_SIDE = 800;

    @BindView(R.id.id_iv_clipping)
    ImageView mIvClipping;

    private File fileNews;
    private String news;

    @Override
    protected int initLayout() {
        return R.layout.activity_clipping_view;
    }

    @Override
    protected void initBundle() {
        // clip and saveSquare rely on both fields, since the picture is read from fileNews and
        // written to the path in news.
        fileNews = (File) getIntent().getSerializableExtra("fileNews");
        news = getIntent().getStringExtra("news");
    }

    @Override
    protected void initView() {
        ImageLoaderManager.loadImage(mActivity, fileNews, mIvClipping);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("裁剪头像")
                .setLeftTextOrImageListener(v -> finish())
                .setRightText("确定")
                .setRightTextListener(v -> clip());
    }

    @Override
    protected void initListener() {

    }

    private void clip() {
        if (saveSquare()) {
            // Only a successful save sets the result and closes the screen. On failure the screen
            // stays open with a toast, so the user can tap again.
            setResult(RESULT_CODE_CLIPPED, new Intent().putExtra("news", news));
            finish();
        } else {
            ToastUtil.showShort(mActivity, "裁剪失败");
        }
    }

    /**
     * Decodes the picture, cuts the centred square and writes it to {@link #news}.
     *
     * @return false when the picture cannot be read or the file cannot be written
     */
    private boolean saveSquare() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height, so no pixels are held in memory while
        // the sample size is chosen.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileNews.getPath(), options);
        int sample = 1;
        // The sample doubles while the shorter side, divided by the next sample, still reaches
        // MAX_SIDE. For a 4000x3000 picture, 3000/2=1500 gives sample 2, then 3000/4=750 stops the
        // loop, so the picture decodes at 2000x1500. If the bounds cannot be read, the loop does
        // not run and the full decode below returns null.
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap source = BitmapFactory.decodeFile(fileNews.getPath(), options);
        if (source == null) {
            return false;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        // For the 2000x1500 decode, side is 1500 and the cut starts at x=(2000-1500)/2=250, y=0.
        // Equal strips are dropped on the left and right.
        Bitmap square = Bitmap.createBitmap(source,
                (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        try (FileOutputStream out = new FileOutputStream(news)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtils.i(e.toString());
            return false;
        }
        return true;
    }
}

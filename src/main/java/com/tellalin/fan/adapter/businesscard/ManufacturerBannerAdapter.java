/*
 * Supplies banner pages from an array of images, each shown in an ImageView with a chosen scale
 * type. The banner asks for a count, then for a view per position, and may pass back an earlier
 * view to reuse.
 */
package com.tellalin.fan.adapter.businesscard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.elvaza.framelibrary.banner.IBannerAdapter;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.fan.R;

public class ManufacturerBannerAdapter implements IBannerAdapter {

    /**
     * Elements are handed to ImageLoaderManager.loadImage as they are, so each must be a kind of
     * source that loader accepts.
     */
    private final Object[] mImages;
    private final Context mContext;
    ImageView.ScaleType scaleType;

    public ManufacturerBannerAdapter(Context context, Object... images) {
        // Keeps the application context, not the caller's, so holding it does not keep an activity
        // alive.
        mContext = context.getApplicationContext();
        mImages = images;
        // FIT_XY is the default when no scale type is given, stretching each image to fill the
        // view.
        scaleType = ImageView.ScaleType.FIT_XY;
    }

    public ManufacturerBannerAdapter(Context context, ImageView.ScaleType scaleType, Object... images) {
        mContext = context.getApplicationContext();
        mImages = images;
        this.scaleType = scaleType;
    }

    @Override
    public int getCount() {
        return mImages.length;
    }

    /**
     * Both branches set the scale type and load the image for this position. They differ only in
     * whether a new layout is inflated, so a reused view always shows the current position's
     * image.
     */
    @Override
    public View getView(int position, View convertView) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_layout_manufacturer_details_picture_banner, null, false);
            ImageView ivPicture = convertView.findViewById(R.id.id_iv_picture);
            ivPicture.setScaleType(scaleType);
            ImageLoaderManager.loadImage(mContext, mImages[position], ivPicture);
        } else {
            ImageView ivPicture = convertView.findViewById(R.id.id_iv_picture);
            ivPicture.setScaleType(scaleType);
            ImageLoaderManager.loadImage(mContext, mImages[position], ivPicture);
        }
        return convertView;
    }
}

/*
 * Supplies one full-size ImageView per image source to a banner carousel, reusing a handed-back
 * ImageView when it can and passing the loading to ImageLoaderManager. The page count is the
 * length of the images array, so a position indexes straight into it.
 */
package com.elvaza.framelibrary.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

/**
 * Banner pages that each show one image (any source ImageLoaderManager accepts) with the given
 * scale type.
 */
public class BannerAdapter implements IBannerAdapter {

    private final Context mContext;
    private final ImageView.ScaleType mScaleType;
    private final Object[] mImages;

    public BannerAdapter(Context context, ImageView.ScaleType scaleType, Object... images) {
        // Holding the application context instead of the caller's keeps an activity from being
        // held for as long as this adapter lives.
        mContext = context.getApplicationContext();
        mScaleType = scaleType;
        mImages = images;
    }

    @Override
    public View getView(int position, View convertView) {
        // A null or non-ImageView convertView is dropped and a new view is created. Layout params
        // and scale type are set on every call, so a reused view always ends up with the same
        // settings as a new one.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(mScaleType);
        ImageLoaderManager.loadImage(mContext, mImages[position], imageView);
        return imageView;
    }

    @Override
    public int getCount() {
        return mImages.length;
    }
}

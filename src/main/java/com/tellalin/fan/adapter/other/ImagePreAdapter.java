/*
 * Supplies ViewPager pages for a list of media URLs. A URL that FormatUtils reports as video gets
 * an inflated player page, with its thumbnail loaded from the same URL; any other URL gets a
 * zoomable PhotoView. Each page view is added to the container and returned as its own key. That
 * is why isViewFromObject compares by identity and destroyItem removes the key as a view.
 */
package com.tellalin.fan.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.elvaza.framelibrary.utils.FormatUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.fan.R;
import com.tellalin.fan.config.JGApplication;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class ImagePreAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> stringList;
    /**
     * Holds the player of the video page instantiated last. Each new video page overwrites it, and
     * it stays null until one is built.
     */
    private JCVideoPlayerStandard jcVideoPlayerStandard;

    public ImagePreAdapter(Context context, List<String> datas) {
        this.mContext = context;
        this.stringList = datas;
    }

    /**
     * 返回要滑动的VIew的个数
     */
    @Override
    public int getCount() {
        return stringList == null ? 0 : stringList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String mUrl = stringList.get(position);
        String fileType = FormatUtils.getFileType(mUrl);
        if ("video".equals(fileType)) {
            JGApplication.getProxy(mContext).getProxyUrl(mUrl);

            View inflate = LayoutInflater.from(mContext).inflate(R.layout.itemt_layout_vide_view, container, false);
            jcVideoPlayerStandard = inflate.findViewById(R.id.id_jzvd_std);
            jcVideoPlayerStandard.setUp(mUrl, 0, "");
            ImageLoaderManager.loadImage(mContext, stringList.get(position), jcVideoPlayerStandard.thumbImageView);
            container.addView(inflate);
            return inflate;
        } else {
            PhotoView photoView = new PhotoView(mContext);
            // A failure while starting the image load is printed, and the empty PhotoView is still
            // added, so every position still gets a page.
            try {
                ImageLoaderManager.loadImage(mContext, stringList.get(position), photoView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            container.addView(photoView);
            return photoView;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Returns the player kept in jcVideoPlayerStandard, or null when no video page has been
     * instantiated yet.
     */
    public JCVideoPlayerStandard getJCVideoPlayerStandardView(){
        return jcVideoPlayerStandard;
    }
}

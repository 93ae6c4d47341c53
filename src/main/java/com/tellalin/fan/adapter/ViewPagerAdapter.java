/*
 * Pages through a list of image paths with one zoomable PhotoView per page. Each page view is
 * created when the pager asks for it and removed when the pager discards it.
 */
package com.tellalin.fan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.fan.R;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<String> imgList;
    private Context context;

    public ViewPagerAdapter(Context context, List<String> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
       return imgList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; the view is attached to the container below.
        View itemView = getItemView(R.layout.view_pager_img);

        PhotoView photoView = itemView.findViewById(R.id.img_iv);

        // An exception from the image loader is printed and swallowed, so the page is still added,
        // only without its picture.
        try{
           ImageLoaderManager.loadImage(context, imgList.get(position),photoView);
        } catch (Exception e){
            e.printStackTrace();
        }

        container.addView(itemView);
        // The page view itself serves as the key object, which is why isViewFromObject compares by
        // identity.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private View getItemView(int resId) {
        return LayoutInflater.from(context).inflate(resId, null, false);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all pages,
        // so a changed imgList is shown.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

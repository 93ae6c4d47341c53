/*
 * Feeds a grid with one circular image per URL in the list it was given. Rows are inflated from
 * item_imageview once and then reused through the ViewHolder stored as the view's tag, so each
 * getView only reloads the image.
 */
package com.tellalin.fan.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.fan.R;

import java.util.List;

public class AdverteGridVieAdapter extends BaseAdapter {


    private Context mContext;
    private List<String> mDatas;


    public AdverteGridVieAdapter(Context context, List<String> urls) {
        this.mContext = context;
        this.mDatas = urls;
    }


    @Override
    public int getCount() {

        // A null list counts as empty rather than failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the URL at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_imageview, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mShowIv = convertView.findViewById(R.id.item_imageview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The image is reloaded on every call because a reused view still shows the image of its
        // former position.
        ImageLoaderManager.loadCircleImage(mContext, mDatas.get(position), viewHolder.mShowIv);
        return convertView;
    }

    public class ViewHolder {
        private ImageView mShowIv;
    }
}

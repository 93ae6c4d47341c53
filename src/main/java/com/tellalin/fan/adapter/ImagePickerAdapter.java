/*
 * Shows picked image paths in a RecyclerView and appends a trailing "add" tile while fewer than
 * the maximum number of images are present. setImages copies the list, decides whether the tile is
 * needed, and refreshes the list. Each holder then either loads a path or shows the add drawable.
 * Taps go to the registered listener with either the item's index or the add-tile marker.
 */
package com.tellalin.fan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.fan.R;
import com.tellalin.fan.config.JGApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片adapter
 */

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    /**
     * Upper bound on images; once the given list reaches it, no add tile is shown.
     */
    private int maxImgCount;
    private Context mContext;

    private LayoutInflater mInflater;
    private List<String> mData;
    /**
     * True when the last entry in mData is the empty placeholder that stands for the add tile.
     */
    private boolean isAdded;

    public ImagePickerAdapter(Context mContext, List<String> data, int maxImgCount) {
        this.mContext = mContext;
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(mContext);
        setImages(data);
    }

    private OnRecyclerViewItemClickListener listener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 重新设置图片数据，并刷新列表
     */
    public void setImages(List<String> data) {
        // Copies into a new list so the placeholder is never added to the caller's list.
        mData = new ArrayList<>(data);
        // Example: with maxImgCount 9 and 3 paths, getItemCount is 3, so "" is appended and 4
        // cells show, the fourth being the add tile. With 9 paths nothing is appended.
        if(getItemCount() < maxImgCount) {
            mData.add("");
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_img;
        private int clickPosition;

        public SelectedPicViewHolder(View view) {
            super(view);
            iv_img = view.findViewById(R.id.iv_img);
        }

        public void bind(int position) {
            // A holder is reused across positions, so clickPosition is recomputed on every bind
            // and a click reports the item bound most recently.
            itemView.setOnClickListener(this);
            String path = mData.get(position);
            // The placeholder is recognised by its position, not by its empty path.
            if(isAdded && position == getItemCount() - 1){
                iv_img.setImageResource(R.drawable.selector_image_add);
                // Reports JGApplication.IMAGE_ITEM_ADD instead of an index so the listener can
                // tell an add request from a tap on a picture.
                clickPosition = JGApplication.IMAGE_ITEM_ADD;
            } else {
                ImageLoaderManager.loadImage(mContext,path,iv_img);
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored while no listener is set.
            if (listener != null) {
                listener.onItemClick(v,clickPosition);
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }


}

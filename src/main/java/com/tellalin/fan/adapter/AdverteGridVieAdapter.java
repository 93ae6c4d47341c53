/*
 * Shows a grid of images taken from one comma-separated URL string. The constructor splits the
 * string once into pic, and getCount reports how many pieces there are. getView reuses a cached
 * holder and gives every image a light gray border of width 5. When there are one to three images,
 * it sets the image height from the screen width, then loads each non-empty URL with Picasso.
 */
package com.tellalin.fan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.tellalin.fan.R;
import com.tellalin.fan.utils.zaixun.myImageView;

public class AdverteGridVieAdapter extends BaseAdapter {
    private Context mContext;
    private String list;
    private String pic[];

    public AdverteGridVieAdapter(Context context, String list) {
        this.mContext = context;
        this.list = list;
        // String.split takes a regex and drops trailing empty pieces, so "a,b," gives two cells;
        // list must be non-null or this throws.
        pic = this.list.split(",");
    }

    @Override
    public Object getItem(int i) {
        // Hands back the position itself, not the URL held at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh view is inflated only when there is none to reuse; a reused view brings its
        // ViewHolder back through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gv_adverte_image, null);
            holder = new ViewHolder();
            holder.imageview = (myImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.imageview.setColour(Color.parseColor("#eeeeee"));
        holder.imageview.setBorderWidth(5);
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        // Image height is 70% of its share of the screen width
        if (pic.length == 1) {
            // Example: on a 1080 px wide screen with two images each gets 540 px, so the height is
            // 540*7/10 = 378 after integer truncation. Four or more images keep whatever height
            // the layout gives.
            int screenWidth = wm.getDefaultDisplay().getWidth() ;
            holder.imageview.getLayoutParams().height = screenWidth*7/10;
        }else if(pic.length == 2){
            int screenWidth = wm.getDefaultDisplay().getWidth() /2;
            holder.imageview.getLayoutParams().height = screenWidth*7/10;
        }
        else if(pic.length == 3){
            int screenWidth = wm.getDefaultDisplay().getWidth() /3;
            holder.imageview.getLayoutParams().height = screenWidth*7/10;
        }
        // Only entries with text are handed to Picasso.
        if(pic[position].equals("")|| TextUtils.isEmpty(pic[position])){
        }else{

            Picasso.with(mContext).load(pic[position]).into(holder.imageview);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return pic.length;
    }

    class ViewHolder {
        myImageView imageview;
    }

}

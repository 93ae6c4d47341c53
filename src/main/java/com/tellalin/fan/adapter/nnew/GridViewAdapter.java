/*
 * Shows a comma-separated string of image URLs as grid thumbnails loaded with Picasso. The
 * constructor splits the string once, so the count and positions follow the split pieces, and the
 * string must not be null. Each new cell is sized from the screen width and kept in a ViewHolder
 * for reuse.
 */
package com.tellalin.fan.adapter.nnew;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.tellalin.fan.R;

public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    private String list;
    private  String[] pic;
    public  GridViewAdapter(Context mContext,String list){
        this.mContext=mContext;
        this.list=list;
        pic = this.list.split(",");
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.circle_grid_view, null);
            holder = new ViewHolder();
            holder.imageview = (ImageView) convertView.findViewById(R.id.iv);//得到控件
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // Three cells share the screen width less 160 pixels. A 1080-wide display gives 920 /
            // 3 = 306, and the height is 306 * 5 / 7 = 218.
            int width = (wm.getDefaultDisplay().getWidth()-80-40*2);
            width = width/3;
            holder.imageview.getLayoutParams().width = width;// 设置layout的参数

            holder.imageview.getLayoutParams().height = width*5/7;// 设置layout的参数

            convertView.setTag(holder);//绑定ViewHolder对象
        } else {
            holder = (ViewHolder) convertView.getTag();//取出ViewHolder对象

        }
        // Empty pieces, such as the middle of "a,,b", load nothing, so a reused cell keeps its
        // earlier image.
        if(!pic[position].equals("") && !TextUtils.isEmpty(pic[position])){
            Picasso.with(mContext).load(pic[position]).into(holder.imageview);
        }


        return convertView;
    }


    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the URL at that position.
        return position;
    }

    @Override
    public int getCount() {
        return pic.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        ImageView imageview;

    }
}

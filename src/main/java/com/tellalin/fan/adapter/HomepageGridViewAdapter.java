/*
 * Supplies the five fixed entries of the home page menu grid, each an icon and a label. Icon and
 * label come from two parallel arrays read at the same position, so both must keep the same length
 * and order. The count is taken from the label array.
 */
package com.tellalin.fan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellalin.fan.R;

public class HomepageGridViewAdapter extends BaseAdapter {
    private int[] iv_pic = {R.drawable.home_page_supply,
            R.drawable.home_page_purchase, R.drawable.home_page_communication_circle,
            R.drawable.home_page_news, R.drawable.home_page_enterpriselist};
    private String[] tv_text = {"供应", "求购",
            "交流圈", "资讯", "企业列表"};

    private Context mContext;

    public HomepageGridViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return tv_text.length;
    }

    @Override
    public Object getItem(int position) {
        // Only the position is returned; it serves as the index into both arrays.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new cell is inflated for every position.
        View home_page_gridview = inflater.inflate(R.layout.homepage_gridview, null);
        ImageView iv_homepage = (ImageView) home_page_gridview.findViewById(R.id.iv_homepage);
        TextView tv_homepage = (TextView) home_page_gridview.findViewById(R.id.tv_homepage);
        iv_homepage.setImageResource(iv_pic[position]);
        tv_homepage.setText(tv_text[position]);

        return home_page_gridview;
    }


}

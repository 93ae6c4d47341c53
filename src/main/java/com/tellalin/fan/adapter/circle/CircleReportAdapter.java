/*
 * Backs a list of five fixed report reasons; each row shows its label and an icon that is blue for
 * the selected position and white for every other row.
 */
package com.tellalin.fan.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellalin.fan.R;

public class CircleReportAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Selected row index; starts at 0, so the first reason is highlighted until
     * setSelectedPosition is called.
     */
    private int pos;

    public CircleReportAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public String[] mReportContent = {"色情", "谣言"
            , "恶意营销", "侮辱诋毁", "其他"
    };

    @Override
    public int getCount() {
        return mReportContent.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the label; the label text is on each row's tag.
        return i;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(
                R.layout.item_circle_report_list, null);
        TextView tvTitle = (TextView) convertView
                .findViewById(R.id.report_list_item_titile_tv);
        ImageView imageView=(ImageView) convertView
                .findViewById(R.id.report_list_item_titile_iv);
        tvTitle.setText(mReportContent[i]);
        // Storing the label as the row's tag lets a click handler read the chosen reason from the
        // clicked view.
        convertView.setTag(mReportContent[i]);
        if (pos == i) {
            imageView.setBackgroundResource(R.mipmap.icon_report_blue);
        } else {
            imageView.setBackgroundResource(R.mipmap.icon_report_white);
        }
        return convertView;
    }

    /**
     * Only stores the index; rows show the new highlight the next time getView runs for them.
     */
    public void setSelectedPosition(int position) {
        pos = position;
    }
}

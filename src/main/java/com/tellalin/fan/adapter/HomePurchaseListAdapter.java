/*
 * Binds purchase recommendation entries to list rows showing title, quantity, condition, category,
 * area and release time, each behind a fixed label. The constructor swaps a null list for an empty
 * one, so getCount, getItem and getView can use m_list without null checks.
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
import com.tellalin.fan.modelnew.PurchaseListInfoModel;

import java.util.ArrayList;
import java.util.List;

public class HomePurchaseListAdapter extends BaseAdapter {

    /**
     * Public and kept by reference rather than copied, so code holding this field or the passed
     * list sees and changes the same entries the adapter shows.
     */
    public List<PurchaseListInfoModel.data.recommendList> m_list;
    private Context m_context;

    public HomePurchaseListAdapter(List<PurchaseListInfoModel.data.recommendList> list, Context context) {
        if (list != null) {
            m_list = list;
        } else {
            m_list = new ArrayList<PurchaseListInfoModel.data.recommendList>();
        }
        m_context = context;
    }

    @Override
    public int getCount() {
        return m_list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the model entry itself; an index outside the list throws from List.get.
        return m_list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Each call inflates a fresh row and fills it from the entry at this position.
        PurchaseListInfoModel.data.recommendList data = m_list.get(position);
        LayoutInflater mInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.home_purchase_list_item, null);
        // The row carries the entry's apply info id as its tag, so code holding only the view can
        // tell which entry it shows.
        view.setTag(data.getApplyInfoId());
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
        TextView tv_old_new_degree = (TextView) view.findViewById(R.id.tv_old_new_degree);
        TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
        TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
        ImageView iv_hot = (ImageView) view.findViewById(R.id.iv_hot);
        TextView tv_time = (TextView) view.findViewById(R.id.purchase_list_item_time);
        tv_title.setText(data.getTitle());
        // Values are joined to their labels by string concatenation, so a null value is shown as
        // the text null.
        tv_num.setText("数量(台):" + data.getNum());
        tv_old_new_degree.setText("新旧程度:" + data.getDegree());
        tv_type.setText("分类：" + data.getClassView());
        tv_address.setText("地区：" + data.getAreaName());
        tv_time.setText("发布时间：" + data.getReleaseTime());
        ImageView iv = (ImageView) view.findViewById(R.id.purchase_list_iv_authentication);
        return view;
    }
}

/*
 * Feeds a list view with supply listings. Each row shows one recommendList entry's title,
 * quantity, condition, area, category and release time, plus a square picture that Picasso loads.
 * The adapter holds the caller's list itself rather than a copy, so rows follow later changes to
 * it once the list view is refreshed. getView builds each row from scratch and tags it with the
 * entry's apply-info id.
 */
package com.tellalin.fan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tellalin.fan.R;
import com.tellalin.fan.modelnew.PurchaseListInfoModel;
import com.tellalin.fan.utils.zaixun.myImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeSupplyListAdapter extends BaseAdapter {

    public static Map<Integer, Boolean> isChecked;

    private List<PurchaseListInfoModel.data.recommendList> m_list = null;
    private Context m_context = null;

    /**
     * A null list is replaced by an empty one, so getCount returns 0 instead of failing. A
     * non-null list is kept as given, not copied.
     */
    public HomeSupplyListAdapter(List<PurchaseListInfoModel.data.recommendList> m_list, Context m_context) {
        if (m_list != null) {
            this.m_list = m_list;
        } else {
            this.m_list = new ArrayList<PurchaseListInfoModel.data.recommendList>();
        }
        this.m_context = m_context;
    }

    @Override
    public int getCount() {
        return m_list.size();
    }

    @Override
    public Object getItem(int position) {
        return m_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Each call inflates a new row, so no text or image from an earlier row can linger in it.
        PurchaseListInfoModel.data.recommendList info = m_list.get(position);
        LayoutInflater inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View home_supply_listview = inflater.inflate(R.layout.home_supply_list_item, null);
        // The row's tag carries the entry's apply-info id, so code that only has the row view can
        // find which listing it shows.
        home_supply_listview.setTag(info.getApplyInfoId());
        TextView tv_title = home_supply_listview.findViewById(R.id.tv_title);
        TextView tv_num = home_supply_listview.findViewById(R.id.tv_num);
        TextView tv_degree = home_supply_listview.findViewById(R.id.tv_degree);
        TextView tv_address = home_supply_listview.findViewById(R.id.tv_address);
        TextView tv_class = home_supply_listview.findViewById(R.id.tv_class);
        ImageView iv_new = home_supply_listview.findViewById(R.id.iv_hot);
        ImageView iv_new1 = home_supply_listview.findViewById(R.id.supply_list_iv_authentication);
        TextView supply_list_item_time = home_supply_listview.findViewById(R.id.supply_list_item_time);
        myImageView iv_pic = home_supply_listview.findViewById(R.id.iv_pic);

        WindowManager wm = (WindowManager) m_context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The picture is a square one quarter of the display width; a 1080-pixel-wide display
        // gives 270 by 270.
        iv_pic.getLayoutParams().width = width / 4;
        iv_pic.getLayoutParams().height = iv_pic.getLayoutParams().width;

        tv_title.setText(info.getTitle());
        tv_num.setText("数量(台)：" + info.getNum());
        tv_degree.setText("新旧程度：" + info.getDegree());
        tv_address.setText("所在地区：" + info.getAreaName());
        tv_class.setText("分类：" + info.getClassView());
        supply_list_item_time.setText("发布时间：" + info.getReleaseTime());
        // With no URL the picture keeps whatever the layout defines; since the row is new, no
        // earlier image shows.
        if (!TextUtils.isEmpty(info.getAbsoluteUrl())) {
            Picasso.with(m_context).load(info.getAbsoluteUrl()).into(iv_pic);
        }

        return home_supply_listview;
    }


}

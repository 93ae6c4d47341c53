/*
 * Binds a ListView of membership types the user can buy, one row per MyMemberBean showing its
 * description. Tapping anywhere on a row starts the purchase activity for the bean's module,
 * always without extras.
 */
package com.tellalin.fan.adapter.member;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalin.fan.R;
import com.tellalin.fan.entity.member.MyMemberBean;
import com.tellalin.fan.ui.activity.member.OpenMemberCompanyActivity;
import com.tellalin.fan.ui.activity.member.OpenMemberDemandActivity;
import com.tellalin.fan.ui.activity.member.OpenMemberSupplyActivity;
import com.tellalin.fan.ui.activity.member.OpenMemberSupplyDemandActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通会员
 */
public class OpenMemberAdapter extends BaseAdapter {
    private Context mContext;

    private List<MyMemberBean> mDatas = new ArrayList<>();

    /**
     * Stores the caller's list itself; a null list gives zero rows through getCount.
     */
    public OpenMemberAdapter(Context context, List<MyMemberBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when items move.
        return position;
    }

    /**
     * Holds the row container, which takes the click, and the label for the type description.
     */
    class ViewHolder {
        private RelativeLayout mRelativeLayout;  //会员整个布局
        private TextView mTvOpen;               //会员开通
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and tags a holder only for a new row; recycled rows reuse the tagged holder.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_open_member_list, parent, false);
            holder = new ViewHolder();
            holder.mRelativeLayout = convertView.findViewById(R.id.id_relative_layout);
            holder.mTvOpen = convertView.findViewById(R.id.id_tv_open_member);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyMemberBean bean = mDatas.get(position);
        holder.mTvOpen.setText(bean.getMemberTypeDesc());
        // The listener is rebound on each call so it stays tied to this position's bean when the
        // row view is reused.
        holder.mRelativeLayout.setOnClickListener(v -> {
            // Modules 2, 3, 4 and 6 each open one activity; any other module makes the tap do
            // nothing.
            switch (bean.getModule()) {
                case 2:
                    mContext.startActivity(new Intent(mContext, OpenMemberSupplyActivity.class));
                    break;
                case 3:
                    mContext.startActivity(new Intent(mContext, OpenMemberCompanyActivity.class));
                    break;
                case 4:
                    mContext.startActivity(new Intent(mContext, OpenMemberDemandActivity.class));
                    break;
                case 6:
                    mContext.startActivity(new Intent(mContext, OpenMemberSupplyDemandActivity.class));
                    break;
                default:
                    break;
            }
        });

        return convertView;
    }
}

/*
 * Shows a list of coupons and picks one of two row layouts for each item from its use status.
 * getItemViewType maps each coupon to a view type, and onCreateViewHolder inflates the matching
 * layout. The base adapter then pairs each row with CouponsViewHolder for binding.
 */
package com.tellalin.fan.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.mine.CouponsBean;

import java.util.List;

/**
 * 优惠券列表
 */
public class CouponsRecyclerAdapter extends BaseRecyclerViewAdapter<CouponsViewHolder, CouponsBean> {

    /**
     * View type codes that getItemViewType returns and onCreateViewHolder tests.
     */
    private final static int NOT_USED = 1;
    private final static int USE = 2;

    public CouponsRecyclerAdapter(Context context, List<CouponsBean> list) {
        super(context, list);
    }

    @Override
    public int getItemViewType(int position) {
        CouponsBean couponsBean = getItem(position);
        // A use status of exactly 0 gives NOT_USED; any other value, such as 1 or 2, gives USE.
        if (couponsBean.getUseStatus() == 0) {
            return NOT_USED;
        } else {
            return USE;
        }
    }

    @Override
    public CouponsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        //未使用的优惠券布局
        if (viewType == NOT_USED) {
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_coupons_not_used, parent, false);
        //已使用的优惠券布局
        } else if (viewType == USE) {
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_coupons_used, parent, false);
        }
        return new CouponsViewHolder(view);
    }
}

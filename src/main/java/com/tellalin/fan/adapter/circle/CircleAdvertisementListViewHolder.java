/*
 * Shows one advertisement in the circle list: its text, a contact button and a grid of its
 * pictures. setEntityView fills the text and button, then builds the picture grid; a tap on a
 * picture opens ImagePreActivity at that position, and a tap on the button dials the advertiser's
 * phone.
 */
package com.tellalin.fan.adapter.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.widget.MyGridView;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.other.AdverteGridVieAdapter;
import com.tellalin.fan.entity.advertisement.AdvertisementBean;
import com.tellalin.fan.ui.activity.other.ImagePreActivity;
import com.tellalin.fan.utlis.CallPhoneUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 广告
 */
public class CircleAdvertisementListViewHolder extends BaseRecyclerViewHolder<AdvertisementBean> {
    private TextView mAdvertContentTv;
    private MyGridView mAdvertImgGv;
    private TextView mContactTv;

    public CircleAdvertisementListViewHolder(View itemView) {
        super(itemView);
        mAdvertContentTv = itemView.findViewById(R.id.circle_list_adverte_content_tv);
        mAdvertImgGv = itemView.findViewById(R.id.circle_list_adverte_pics_gv);
        mContactTv = itemView.findViewById(R.id.circle_list_adverte_contact_tv);
    }

    @Override
    public void setEntityView(AdvertisementBean bean) {
        mAdvertContentTv.setText(bean.getContent());
        if (StringUtils.isNotEmpty(bean.getButtonName())) {
            mContactTv.setText(bean.getButtonName());
        } else {
            // Without a button name the label is the member name and phone joined with nothing
            // between, e.g. "Shop" and "5550" give "Shop5550".
            mContactTv.setText(bean.getMemberName() + bean.getMemberPhone());
        }

        setCirclePictureRecyclerAdapter(bean.getPic());

        // Set on every bind, so the dialled number belongs to the advertisement now shown; the
        // phone is logged only when present but dialled in either case.
        mContactTv.setOnClickListener(v -> {
            if (StringUtils.isNotEmpty(bean.getMemberPhone())) {
                LogUtils.i(bean.getMemberPhone());
            }
            CallPhoneUtils.DIALPhone(itemView.getContext(), bean.getMemberPhone());
        });
    }


    /**
     * Same splitting as the post grid: comma separated, empty entries dropped. An empty string
     * splits into one empty entry, which is removed, so the grid is hidden.
     */
    private void setCirclePictureRecyclerAdapter(String pic) {
        final List<String> stringList = Arrays.asList(pic.split(","));
        final ArrayList<String> pictureList = new ArrayList<>(stringList);

        // 移除为空的数据
        Iterator<String> iterator = pictureList.iterator();
        while (iterator.hasNext()) {
            if (StringUtils.isEmpty(iterator.next())) {
                iterator.remove();
            }
        }
        if (pictureList.size() > 0) {
            mAdvertImgGv.setVisibility(View.VISIBLE);
            AdverteGridVieAdapter gridViewAdapter = new AdverteGridVieAdapter(itemView.getContext(), pictureList);
            mAdvertImgGv.setAdapter(gridViewAdapter);

            //为GridView设置监听函数,需要实现OnItemClickListener接口
            mAdvertImgGv.setOnItemClickListener((parent, view, position, id) -> {
                Bundle bundle = new Bundle();
                bundle.putInt("imagePosition", position);
                bundle.putStringArrayList("imageList", pictureList);
                UiManager.startActivity(itemView.getContext(), ImagePreActivity.class, bundle);
            });
        } else {
            mAdvertImgGv.setVisibility(View.GONE);
        }
    }

}

/*
 * Supplies only view creation for a list of CircleBean posts: each new row is inflated from the
 * circle list item layout and wrapped in a CircleListViewHolder, which binds the post and handles
 * its clicks.
 */
package com.tellalin.fan.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.circle.CircleBean;

import java.util.List;

public class CircleListRecyclerAdapter extends BaseRecyclerViewAdapter<CircleListViewHolder, CircleBean> {
  /**
   * 加载数据，公共构造方法
   *
   * @param context
   * @param dataSource
   */
  public CircleListRecyclerAdapter(Context context, List<CircleBean> dataSource) {
    super(context, dataSource);
  }

  @Override
  public CircleListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflating against parent with attachToRoot false keeps the row's RecyclerView layout params
    // without adding it yet.
    View view = LayoutInflater.from(context)
        .inflate(R.layout.item_layout_circle_list, parent, false);
    return new CircleListViewHolder(view);
  }

}

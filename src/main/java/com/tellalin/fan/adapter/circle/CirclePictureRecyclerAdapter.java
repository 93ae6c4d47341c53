/*
 * Supplies only view creation for a post's media grid: each cell is inflated from the circle
 * picture layout and wrapped in a CirclePictureViewHolder, which receives one URL string per cell.
 */
package com.tellalin.fan.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.fan.R;

import java.util.List;

public class CirclePictureRecyclerAdapter extends BaseRecyclerViewAdapter<CirclePictureViewHolder, String> {
  /**
   * 加载数据，公共构造方法
   *
   * @param context
   * @param dataSource
   */
  public CirclePictureRecyclerAdapter(Context context, List<String> dataSource) {
    super(context, dataSource);
  }

  @Override
  public CirclePictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflating with attachToRoot false lets RecyclerView add the cell itself.
    View view = LayoutInflater.from(context)
        .inflate(R.layout.item_layout_circle_picture, parent, false);
    return new CirclePictureViewHolder(view);
  }

}

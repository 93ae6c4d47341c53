/*
 * Connects ProductPictureFragment's picture grid field to the required view in an inflated layout
 * and sets it back to null on unbind.
 */
package com.tellalin.fan.ui.fragment.card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

public class ProductPictureFragment_ViewBinding implements Unbinder {
  private ProductPictureFragment target;

  public ProductPictureFragment_ViewBinding(ProductPictureFragment target, View source) {
    this.target = target;

    target.mRecyclerViewProductPic = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_product_pic, "field 'mRecyclerViewProductPic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProductPictureFragment target = this.target;
    // A second unbind throws, since the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewProductPic = null;
  }
}

/*
 * Binds VideoCollectionActivity's recy field to the RecyclerView found under a root view, by
 * default the window's decor view, and fails if that view is missing. unbind clears the field and
 * the target once, and a second call throws IllegalStateException.
 */
package com.tellalin.fan.video.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

public class VideoCollectionActivity_ViewBinding implements Unbinder {
  private VideoCollectionActivity target;

  public VideoCollectionActivity_ViewBinding(VideoCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoCollectionActivity_ViewBinding(VideoCollectionActivity target, View source) {
    this.target = target;

    target.recy = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_video_information, "field 'recy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
  }
}

/*
 * Connects VideoInformationActivity to its layout: it looks up the paging RecyclerView and the two
 * buttons in a root view and sends both clicks to onViewClicked through debounced listeners.
 * unbind reverses this once and fails if called a second time.
 */
package com.tellalin.fan.video.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

public class VideoInformationActivity_ViewBinding implements Unbinder {
  private VideoInformationActivity target;

  private View viewIbReturn;

  private View viewVideoRelease;

  /**
   * With no root view given, the window's decor view is searched.
   */
  public VideoInformationActivity_ViewBinding(VideoInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoInformationActivity_ViewBinding(final VideoInformationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if an id is absent, and the description string names the field or
    // method in that error.
    target.recy = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_video_information, "field 'recy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_ib_return, "method 'onViewClicked'");
    viewIbReturn = view;
    // DebouncingOnClickListener passes clicks to doClick and filters out taps that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_video_release, "method 'onViewClicked'");
    viewVideoRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoInformationActivity target = this.target;
    // A second unbind throws, because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;

    // Clearing the listeners releases their references to the activity.
    viewIbReturn.setOnClickListener(null);
    viewIbReturn = null;
    viewVideoRelease.setOnClickListener(null);
    viewVideoRelease = null;
  }
}

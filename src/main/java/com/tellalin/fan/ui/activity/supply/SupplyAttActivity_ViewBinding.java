/*
 * Binds SupplyAttActivity's five EditText fields to their layout views by ID and nulls them again
 * in unbind(). unbind() may run once; a second call throws IllegalStateException. No click
 * listeners are set here.
 */
package com.tellalin.fan.ui.activity.supply;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

public class SupplyAttActivity_ViewBinding implements Unbinder {
  private SupplyAttActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  public SupplyAttActivity_ViewBinding(SupplyAttActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupplyAttActivity_ViewBinding(SupplyAttActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the ID is missing or the
    // view is not an EditText.
    target.mFlow = Utils.findRequiredViewAsType(source, R.id.id_att_flow, "field 'mFlow'", EditText.class);
    target.mPress = Utils.findRequiredViewAsType(source, R.id.id_att_pressure, "field 'mPress'", EditText.class);
    target.mPower = Utils.findRequiredViewAsType(source, R.id.id_att_power, "field 'mPower'", EditText.class);
    target.mSpeed = Utils.findRequiredViewAsType(source, R.id.id_att_speed, "field 'mSpeed'", EditText.class);
    target.mSupplement = Utils.findRequiredViewAsType(source, R.id.id_att_supplement, "field 'mSupplement'", EditText.class);
  }

  @Override
  public void unbind() {
    SupplyAttActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its references to the views.
    target.mFlow = null;
    target.mPress = null;
    target.mPower = null;
    target.mSpeed = null;
    target.mSupplement = null;
  }
}

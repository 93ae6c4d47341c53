/*
 * Wires EditEnterpriseInformationActivity's views. The factory picture view is bound to
 * mIvFactoryPic and also given a debouncing click listener that calls onViewClicked, while the
 * three text inputs are only bound. The picture view is also kept in factoryPicIv so unbind can
 * remove its listener. The one-argument constructor uses the window's decor view as the root.
 */
package com.tellalin.fan.ui.activity.businesscard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;
import com.tellalin.fan.view.ClearWriteEditText;

/**
 * Binds EditEnterpriseInformationActivity's inputs; a tap on the factory picture calls
 * onViewClicked.
 */
public class EditEnterpriseInformationActivity_ViewBinding implements Unbinder {
  private EditEnterpriseInformationActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View factoryPicIv;

  public EditEnterpriseInformationActivity_ViewBinding(EditEnterpriseInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditEnterpriseInformationActivity_ViewBinding(final EditEnterpriseInformationActivity target, View source) {
    this.target = target;

    View view;
    // A single required lookup serves both the field and the click method, so its description
    // names both of them if the id is missing.
    view = Utils.findRequiredView(source, R.id.id_iv_enterprise_factory_pic, "field 'mIvFactoryPic' and method 'onViewClicked'");
    target.mIvFactoryPic = Utils.castView(view, R.id.id_iv_enterprise_factory_pic, "field 'mIvFactoryPic'", ImageView.class);
    factoryPicIv = view;
    // This listener drops further clicks until the current one has been handled. That check comes
    // on top of the NoDoubleClickUtils check inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mEtCompanyName = Utils.findRequiredViewAsType(source, R.id.id_et_enterprise_company_name, "field 'mEtCompanyName'", ClearWriteEditText.class);
    target.mEtMainProducts = Utils.findRequiredViewAsType(source, R.id.id_et_enterprise_main_products, "field 'mEtMainProducts'", ClearWriteEditText.class);
    target.mEtCompanyProfile = Utils.findRequiredViewAsType(source, R.id.id_et_enterprise_company_profile, "field 'mEtCompanyProfile'", EditText.class);
  }

  @Override
  public void unbind() {
    EditEnterpriseInformationActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFactoryPic = null;
    target.mEtCompanyName = null;
    target.mEtMainProducts = null;
    target.mEtCompanyProfile = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // activity through its captured target.
    factoryPicIv.setOnClickListener(null);
    factoryPicIv = null;
  }
}

/*
 * Finds the fragment's WebView by id in the inflated view and sets the reference back to null on
 * unbind.
 */
package com.tellalin.fan.ui.fragment.card;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

public class CardEnterpriseIntroductionFragment_ViewBinding implements Unbinder {
  private CardEnterpriseIntroductionFragment target;

  public CardEnterpriseIntroductionFragment_ViewBinding(CardEnterpriseIntroductionFragment target,
      View source) {
    this.target = target;

    // Throws if R.id.webview is missing from the layout or is not a WebView.
    target.mClauseWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mClauseWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    CardEnterpriseIntroductionFragment target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClauseWebview = null;
  }
}

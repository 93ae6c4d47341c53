/*
 * Finds the views of ManufacturerDetailsActivity's page and stores them in the activity's fields:
 * a factory picture, the company name, phone and address, and a WebView. unbind clears those
 * fields later. The activity's content view must be set before this binding is built, because
 * every lookup starts from the given root view.
 */
package com.tellalin.fan.ui.activity.businesscard;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

/**
 * Butter Knife binding for ManufacturerDetailsActivity's header and profile page.
 */
public class ManufacturerDetailsActivity_ViewBinding implements Unbinder {
    private ManufacturerDetailsActivity target;

    @UiThread
    public ManufacturerDetailsActivity_ViewBinding(ManufacturerDetailsActivity target) {
        // The window's decor view is the lookup root, so any view in the activity's layout can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManufacturerDetailsActivity_ViewBinding(ManufacturerDetailsActivity target, View source) {
        this.target = target;

        target.mIvFactoryPic = Utils.findRequiredViewAsType(source, R.id.id_iv_factory_pic, "field 'mIvFactoryPic'", ImageView.class);
        target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.id_tv_company_name, "field 'mTvCompanyName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.id_web_view, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManufacturerDetailsActivity target = this.target;
        // A second unbind throws here instead of clearing twice, because the first call already
        // set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvFactoryPic = null;
        target.mTvCompanyName = null;
        target.mTvPhone = null;
        target.mTvAddress = null;
        target.mWebView = null;
    }
}

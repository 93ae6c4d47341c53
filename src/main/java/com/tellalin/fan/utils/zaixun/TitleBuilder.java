/*
 * Adds nothing of its own to TitleBuilderView: its only constructor passes the activity to the
 * parent, which builds the bar.
 */
package com.tellalin.fan.utils.zaixun;

import android.app.Activity;

import com.tellalin.fan.view.TitleBuilderView;

/**
 * The old screens' title bar builder: the same bar (layout_title_bar) and setters as
 * {@link TitleBuilderView}.
 */
public class TitleBuilder extends TitleBuilderView {

    public TitleBuilder(Activity context) {
        super(context);
    }
}

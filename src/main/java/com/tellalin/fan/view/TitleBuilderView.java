/*
 * Wraps the views of a shared title bar so a screen can set it up in one chained expression. A
 * constructor looks the five views up once; each setter then changes one view's content,
 * visibility or click handler and returns this. The lookups happen only in the constructor, so the
 * title bar must already be in the given hierarchy when the builder is made. An id absent from the
 * layout leaves its field null. The getters hand out the views for changes the setters don't
 * cover.
 */
package com.tellalin.fan.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellalin.fan.R;

/**
 * Configures the title bar of a screen whose layout includes layout_title_bar. Found views:
 * title_left_imageview, title_middle_textview, title_right_textview,
 * title_right_imageview1 and title_right_imageview2. Every part except the middle title starts
 * hidden and is shown by its setter. The setters chain.
 */
public class TitleBuilderView {

    /**
     * Filled once by the constructor and never replaced.
     */
    private ImageView left_imageview;
    private TextView middle_textview;
    private TextView right_textview;
    private ImageView right_imageview1;
    private ImageView right_imageview2;

    /**
     * Finds the title bar in the activity's content.
     */
    public TitleBuilderView(Activity context) {
        // The decor view is the window's root, so the search covers the content set with
        // setContentView.
        this(context.getWindow().getDecorView());
    }

    /**
     * Finds the title bar inside the given view, e.g. a fragment's content view.
     */
    public TitleBuilderView(View view) {
        left_imageview = view.findViewById(R.id.title_left_imageview);
        middle_textview = view.findViewById(R.id.title_middle_textview);
        right_textview = view.findViewById(R.id.title_right_textview);
        right_imageview1 = view.findViewById(R.id.title_right_imageview1);
        right_imageview2 = view.findViewById(R.id.title_right_imageview2);
    }

    /**
     * Title text; an empty text hides the title.
     */
    public TitleBuilderView setMiddleTitleText(String text) {
        // Visibility is set before the text. Null and "" both count as empty, so clearing the
        // title also hides it.
        middle_textview.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        middle_textview.setText(text);
        return this;
    }

    /**
     * Back image on the left; 0 hides it.
     */
    public TitleBuilderView setLeftImageRes(int resId) {
        // Any id that isn't positive hides the view. The old image stays on it and reappears if a
        // later call shows the view.
        left_imageview.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        if (resId > 0) {
            left_imageview.setImageResource(resId);
        }
        return this;
    }

    /**
     * Listener of the left (back) image; handlers compare the clicked id with
     * R.id.title_left_imageview.
     */
    public TitleBuilderView setLeftTextOrImageListener(View.OnClickListener listener) {
        // The listener receives the image view itself, so one handler shared by several views can
        // tell them apart by id.
        left_imageview.setOnClickListener(listener);
        return this;
    }

    /**
     * Text on the right; an empty text hides it.
     */
    public TitleBuilderView setRightText(String text) {
        right_textview.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        right_textview.setText(text);
        return this;
    }

    /**
     * Only sets the handler; the text view's visibility is left to setRightText.
     */
    public TitleBuilderView setRightTextListener(View.OnClickListener listener) {
        right_textview.setOnClickListener(listener);
        return this;
    }

    /**
     * First (inner) image on the right; 0 hides it.
     */
    public TitleBuilderView setRightImageRes1(int resId) {
        // Same rule as setLeftImageRes: a non-positive id hides the view and keeps whatever image
        // it had.
        right_imageview1.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        if (resId > 0) {
            right_imageview1.setImageResource(resId);
        }
        return this;
    }

    /**
     * Second (outer) image on the right; 0 hides it.
     */
    public TitleBuilderView setRightImageRes2(int resId) {
        right_imageview2.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        if (resId > 0) {
            right_imageview2.setImageResource(resId);
        }
        return this;
    }

    /**
     * Setting a listener does not show the image; setRightImageRes1 with a positive id does that.
     */
    public TitleBuilderView setRightImage1Listener(View.OnClickListener listener) {
        right_imageview1.setOnClickListener(listener);
        return this;
    }

    public TitleBuilderView setRightImage2Listener(View.OnClickListener listener) {
        right_imageview2.setOnClickListener(listener);
        return this;
    }

    /**
     * The getters return the live views, so changes made through them bypass the setters'
     * visibility rules.
     */
    public TextView getMiddle_textview() {
        return middle_textview;
    }

    public TextView getRight_textview() {
        return right_textview;
    }

    public ImageView getRight_imageview1() {
        return right_imageview1;
    }

    public ImageView getRight_imageview2() {
        return right_imageview2;
    }
}

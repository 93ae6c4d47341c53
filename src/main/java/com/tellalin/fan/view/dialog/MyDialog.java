/*
 * Wraps a caller-made view in a themed dialog and sizes its window in the constructor. Positive
 * dimensions are used as pixel sizes; anything else falls back to wrap content. The window is
 * centred.
 */
package com.tellalin.fan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Centred dialog around a view the caller inflated and wired itself.
 */
public class MyDialog extends Dialog {

    /**
     * @param width  window width in pixels; 0 or less wraps the content
     * @param height window height in pixels; 0 or less wraps the content
     * @param layout the content view
     * @param style  the dialog theme
     */
    public MyDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width 800 gives an 800px window; 0 gives WRAP_CONTENT. Passing MATCH_PARENT (-1) also
        // ends up as WRAP_CONTENT.
        params.width = width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // Assigning the changed params back is what applies them to the window.
        window.setAttributes(params);
    }
}

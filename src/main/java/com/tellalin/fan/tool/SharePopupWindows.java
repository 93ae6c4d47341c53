/*
 * Builds the menu in code as a vertical list of text rows, one per entry, inside a full-width
 * popup. The caller sets a listener and calls show, and the listener performs the share. A tap
 * never closes the window by itself. The listener must call dismiss(), including for the last
 * entry at index 6.
 */
package com.tellalin.fan.tool;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tellalin.fan.view.refresh.XRecyclerView;

/**
 * The share menu of the old circle screens: WeChat friend, moments, QQ, Qzone, SMS, repost and
 * cancel, in that order; a tap reports the entry's index to the listener.
 */
public class SharePopupWindows extends PopupWindow {

    private static final String[] ENTRIES = {"微信好友", "朋友圈", "QQ好友", "QQ空间", "短信", "转发", "取消"};
    private XRecyclerView.OnItemClickListener listener;

    public SharePopupWindows(Activity activity) {
        super(activity);
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < ENTRIES.length; i++) {
            // Copied to a final local so that each anonymous listener keeps its own index, from 0
            // for the first entry to 6 for the last. The loop variable itself cannot be captured.
            final int index = i;
            TextView entry = new TextView(activity);
            entry.setText(ENTRIES[i]);
            entry.setPadding(40, 30, 40, 30);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap made before setOnItemClickListener is called is ignored.
                    if (listener != null) {
                        listener.onItemClick(v, index);
                    }
                }
            });
            menu.addView(entry);
        }
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup receives key events and the back key can close it. The
        // transparent background lets touches outside the menu dismiss it, while the white layout
        // still shows.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Replaces any earlier listener. Passing null makes every tap do nothing.
     */
    public void setOnItemClickListener(XRecyclerView.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only forwards to showAtLocation. x and y offset the popup from the position that gravity
     * picks within parent's window.
     */
    public void show(View parent, int gravity, int x, int y) {
        showAtLocation(parent, gravity, x, y);
    }
}

/*
 * Shows a focusable drop-down listing the three fixed labels in STATE_NAMES; STATE_VALUES gives
 * the status sent for each. A tap reads both arrays at the tapped position and passes the pair to
 * the listener. Opening through show turns the arrow, and the dismiss listener turns it back.
 */
package com.tellalin.fan.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tellalin.fan.R;

/**
 * Drop-down status filter of the administration lists: "全部", "启用" (status "1") and "屏蔽"
 * (status "0"). Picking one reports its label and status; the listener closes the menu. The
 * arrow view is turned upside down while the menu is open.
 */
public class SelectionStatePopupWindow extends PopupWindow {

    /**
     * Parallel to STATE_VALUES: one index gives a label and its status, so both arrays must keep
     * the same order and length.
     */
    private static final String[] STATE_NAMES = {"全部", "启用", "屏蔽"};
    /**
     * The first entry is empty and pairs with the first label.
     */
    private static final String[] STATE_VALUES = {"", "1", "0"};

    private final View arrow;
    private OnSelectionStatePopClickListener listener;

    public SelectionStatePopupWindow(Activity activity, View arrow) {
        super(LayoutInflater.from(activity).inflate(R.layout.layout_admin_filter_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.arrow = arrow;
        ListView listView = getContentView().findViewById(R.id.id_lv_admin_filter);
        // The adapter reads the fixed array directly; unlike the identity menu, there is no
        // loading step.
        listView.setAdapter(new ArrayAdapter<>(activity, R.layout.layout_list_bottom_dialog_item, R.id.id_tv_bottom_item, STATE_NAMES));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                // The popup stays open after a pick unless the listener dismisses it.
                listener.OnSelectionStatePopClickListener(STATE_NAMES[position], STATE_VALUES[position]);
            }
        });
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        // The arrow must not be null: it is used without a check both here and in show.
        setOnDismissListener(() -> this.arrow.setRotation(0));
    }

    public void setSelectionStatePopClickListener(OnSelectionStatePopClickListener listener) {
        this.listener = listener;
    }

    /**
     * Opens below anchor, offset by (x, y) pixels.
     */
    public void show(View anchor, int x, int y) {
        // show does nothing while the popup is already open.
        if (!isShowing()) {
            showAsDropDown(anchor, x, y);
            arrow.setRotation(180);
        }
    }

    public interface OnSelectionStatePopClickListener {
        /**
         * @param stateName  "全部", "启用" or "屏蔽"
         * @param stateValue the status it stands for: "", "1" or "0"
         */
        void OnSelectionStatePopClickListener(String stateName, String stateValue);
    }
}

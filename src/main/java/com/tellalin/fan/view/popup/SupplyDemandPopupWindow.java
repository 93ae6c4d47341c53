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
 * Drop-down type filter for supply and demand posts: "全部", "供应" (supplyType "2") and "采购"
 * (supplyType "4"). Picking one reports its label and type; the listener closes the menu. The
 * arrow view is turned upside down while the menu is open.
 */
public class SupplyDemandPopupWindow extends PopupWindow {

    private static final String[] TYPE_NAMES = {"全部", "供应", "采购"};
    private static final String[] TYPE_VALUES = {"", "2", "4"};

    private final View arrow;
    private OnSupplySeekPopClickListener listener;

    public SupplyDemandPopupWindow(Activity activity, View arrow) {
        super(LayoutInflater.from(activity).inflate(R.layout.layout_admin_filter_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.arrow = arrow;
        ListView listView = getContentView().findViewById(R.id.id_lv_admin_filter);
        listView.setAdapter(new ArrayAdapter<>(activity, R.layout.layout_list_bottom_dialog_item, R.id.id_tv_bottom_item, TYPE_NAMES));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.OnSupplySeekPopClickListener(TYPE_NAMES[position], TYPE_VALUES[position]);
            }
        });
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        setOnDismissListener(() -> this.arrow.setRotation(0));
    }

    public void setSupplySeekPopClickListener(OnSupplySeekPopClickListener listener) {
        this.listener = listener;
    }

    /**
     * Opens below anchor, offset by (x, y) pixels.
     */
    public void show(View anchor, int x, int y) {
        if (!isShowing()) {
            showAsDropDown(anchor, x, y);
            arrow.setRotation(180);
        }
    }

    public interface OnSupplySeekPopClickListener {
        /**
         * @param selectedType "全部", "供应" or "采购"
         * @param supplyType   the supplyType it stands for: "", "2" or "4"
         */
        void OnSupplySeekPopClickListener(String selectedType, String supplyType);
    }
}

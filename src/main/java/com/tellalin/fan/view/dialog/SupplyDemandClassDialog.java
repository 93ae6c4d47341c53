/*
 * Shows a full-width list of classification beans anchored to the bottom, and starts loading them
 * as soon as it is constructed. SupplyDemandClassUtils.loadClasses hands the beans to a callback
 * that refills two parallel lists, beans and names, and refreshes the adapter, which displays the
 * names. A tap looks up the bean at the same position and reports its id and name if the name is
 * not empty. The sheet always dismisses.
 */
package com.tellalin.fan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvaza.framelibrary.utils.StringUtils;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.classification.AllClassificationContentBean;
import com.tellalin.fan.utlis.SupplyDemandClassUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the supply/demand categories (module "6", the same root categories the
 * supply and demand lists use as tabs). Tapping one reports its id and name and closes the sheet.
 */
public class SupplyDemandClassDialog extends Dialog {

    /**
     * Kept in the same order as mClassNames, so one list position indexes both. Only the load
     * callback changes either list.
     */
    private final List<AllClassificationContentBean> mClassList = new ArrayList<>();
    private final List<String> mClassNames = new ArrayList<>();
    /**
     * Backed by mClassNames, not by the beans.
     */
    private final ArrayAdapter<String> mAdapter;
    private OnOfferClassDialogClickListener onOfferClassDialogClickListener;

    public SupplyDemandClassDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_supply_demand_class_dialog);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView title = findViewById(R.id.id_tv_class_dialog_title);
        // The title text is set in code, overriding whatever the layout holds.
        title.setText("产品分类");
        findViewById(R.id.id_tv_class_dialog_return).setOnClickListener(v -> dismiss());
        ListView listView = findViewById(R.id.id_lv_class_dialog);
        mAdapter = new ArrayAdapter<>(context, R.layout.layout_list_bottom_dialog_item, R.id.id_tv_bottom_item, mClassNames);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            AllClassificationContentBean bean = mClassList.get(position);
            // A bean with an empty name shows as a blank row; tapping it closes the sheet without
            // a callback.
            if (onOfferClassDialogClickListener != null && StringUtils.isNotEmpty(bean.getCategoryName())) {
                onOfferClassDialogClickListener.OnOfferClassPopClickListener(bean.getId(), bean.getCategoryName());
            }
            dismiss();
        });
        // Loading starts in the constructor. The list may be empty when first shown and fills in
        // when the callback runs.
        getClassification();
    }

    private void getClassification() {
        SupplyDemandClassUtils.loadClasses(classes -> {
            // Both lists are cleared before refilling, so they always match the latest result and
            // stay the same length.
            mClassList.clear();
            mClassList.addAll(classes);
            mClassNames.clear();
            for (AllClassificationContentBean content : mClassList) {
                mClassNames.add(content.getCategoryName());
            }
            mAdapter.notifyDataSetChanged();
        });
    }

    public void setOfferClassDialogClickListener(OnOfferClassDialogClickListener listener) {
        this.onOfferClassDialogClickListener = listener;
    }

    public interface OnOfferClassDialogClickListener {
        void OnOfferClassPopClickListener(String classId, String classValue);
    }
}

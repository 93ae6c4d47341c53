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
import com.tellalin.fan.entity.classification.AllClassificationContentBean;
import com.tellalin.fan.utlis.SupplyDemandClassUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down category filter for supply and demand posts: "全部" (empty id) followed by the root
 * categories of module "6". Picking one reports its id and name; the listener closes the menu.
 * The arrow view is turned upside down while the menu is open.
 */
public class SupplyDemandClassifyPopupWindow extends PopupWindow {

    private final View arrow;
    private final List<AllClassificationContentBean> classList = new ArrayList<>();
    private final List<String> classNames = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private OnSupplySeekClassifyPopClickListener listener;

    public SupplyDemandClassifyPopupWindow(Activity activity, View arrow) {
        super(LayoutInflater.from(activity).inflate(R.layout.layout_admin_filter_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.arrow = arrow;
        classList.add(all());
        classNames.add("全部");
        ListView listView = getContentView().findViewById(R.id.id_lv_admin_filter);
        adapter = new ArrayAdapter<>(activity, R.layout.layout_list_bottom_dialog_item, R.id.id_tv_bottom_item, classNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                AllClassificationContentBean bean = classList.get(position);
                listener.OnSupplySeekClassifyPopClickListener(bean.getId(), bean.getCategoryName());
            }
        });
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        setOnDismissListener(() -> this.arrow.setRotation(0));
        loadClassification();
    }

    private static AllClassificationContentBean all() {
        AllClassificationContentBean bean = new AllClassificationContentBean();
        bean.setCategoryName("全部");
        bean.setId("");
        return bean;
    }

    private void loadClassification() {
        SupplyDemandClassUtils.loadClasses(classes -> {
            classList.clear();
            classList.add(all());
            classList.addAll(classes);
            classNames.clear();
            for (AllClassificationContentBean content : classList) {
                classNames.add(content.getCategoryName());
            }
            adapter.notifyDataSetChanged();
        });
    }

    public void setSupplySeekClassifyPopClickListener(OnSupplySeekClassifyPopClickListener listener) {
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

    public interface OnSupplySeekClassifyPopClickListener {
        /**
         * @param classifyId   the category id, "" for "全部"
         * @param classifyName the category name
         */
        void OnSupplySeekClassifyPopClickListener(String classifyId, String classifyName);
    }
}

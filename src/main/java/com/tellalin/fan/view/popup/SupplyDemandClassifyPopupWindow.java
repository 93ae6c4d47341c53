package com.tellalin.fan.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.tellalin.fan.R;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.classification.AllClassificationBean;
import com.tellalin.fan.entity.classification.AllClassificationContentBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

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
        HashMap<String, String> map = new HashMap<>();
        map.put("module", "6");
        map.put("page", "0");
        map.put("size", "2147483647");
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.CATEGORY_GET_LIST_ROOT_ALL))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("供求分类" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供求分类" + response);
                        AllClassificationBean bean = JSON.parseObject(response, AllClassificationBean.class);
                        if (bean != null && "000".equals(bean.getCode()) && bean.getData() != null
                                && bean.getData().getContent() != null) {
                            classList.clear();
                            classList.add(all());
                            classList.addAll(bean.getData().getContent());
                            classNames.clear();
                            for (AllClassificationContentBean content : classList) {
                                classNames.add(content.getCategoryName());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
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

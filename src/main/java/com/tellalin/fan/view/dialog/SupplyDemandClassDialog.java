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
 * Bottom sheet listing the supply/demand categories (module "6", the same root categories the
 * supply and demand lists use as tabs). Tapping one reports its id and name and closes the sheet.
 */
public class SupplyDemandClassDialog extends Dialog {

    private final List<AllClassificationContentBean> mClassList = new ArrayList<>();
    private final List<String> mClassNames = new ArrayList<>();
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
        title.setText("产品分类");
        findViewById(R.id.id_tv_class_dialog_return).setOnClickListener(v -> dismiss());
        ListView listView = findViewById(R.id.id_lv_class_dialog);
        mAdapter = new ArrayAdapter<>(context, R.layout.layout_list_bottom_dialog_item, R.id.id_tv_bottom_item, mClassNames);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            AllClassificationContentBean bean = mClassList.get(position);
            if (onOfferClassDialogClickListener != null && StringUtils.isNotEmpty(bean.getCategoryName())) {
                onOfferClassDialogClickListener.OnOfferClassPopClickListener(bean.getId(), bean.getCategoryName());
            }
            dismiss();
        });
        getClassification();
    }

    private void getClassification() {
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
                            mClassList.clear();
                            mClassList.addAll(bean.getData().getContent());
                            mClassNames.clear();
                            for (AllClassificationContentBean content : mClassList) {
                                mClassNames.add(content.getCategoryName());
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public void setOfferClassDialogClickListener(OnOfferClassDialogClickListener listener) {
        this.onOfferClassDialogClickListener = listener;
    }

    public interface OnOfferClassDialogClickListener {
        void OnOfferClassPopClickListener(String classId, String classValue);
    }
}

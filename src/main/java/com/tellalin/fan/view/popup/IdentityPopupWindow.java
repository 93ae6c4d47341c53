/*
 * Builds a focusable drop-down whose list starts with only ALL and is filled from the server as
 * soon as the popup is constructed. loadIdentities requests every user type; a successful response
 * replaces the list with ALL followed by each type's name, then refreshes the adapter. show opens
 * the popup under an anchor and rotates the arrow, and the dismiss listener turns it back, so the
 * arrow stays in step however the popup closes. A click reports the name at the tapped position
 * without closing the popup.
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

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.tellalin.fan.R;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.entity.user.UserType;
import com.tellalin.fan.entity.user.UserTypeBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Drop-down identity filter: "全部" followed by the user types from /user/userType/getList.
 * Picking one reports its name; the listener closes the menu. The optional arrow view is turned
 * upside down while the menu is open.
 */
public class IdentityPopupWindow extends PopupWindow {

    /**
     * Always at position 0, both in the initial list and after each reload.
     */
    public static final String ALL = "全部";

    private final View arrow;
    /**
     * The adapter's backing list; only the constructor and the response handler change it.
     */
    private final List<String> identityNames = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private OnIdentityPopClickListener listener;

    public IdentityPopupWindow(Activity activity, View arrow) {
        super(LayoutInflater.from(activity).inflate(R.layout.layout_identity_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.arrow = arrow;
        identityNames.add(ALL);
        ListView listView = getContentView().findViewById(R.id.id_lv_identity);
        adapter = new ArrayAdapter<>(activity, R.layout.layout_list_bottom_dialog_item, R.id.id_tv_bottom_item, identityNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                // The popup stays open after a pick unless the listener dismisses it.
                listener.OnIdentityPopClickListener(identityNames.get(position));
            }
        });
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        // Runs however the popup closes, restoring the arrow that show turned; a null arrow is
        // skipped.
        setOnDismissListener(() -> {
            if (this.arrow != null) {
                this.arrow.setRotation(0);
            }
        });
        loadIdentities();
    }

    private void loadIdentities() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "0");
        // Page 0 with size Integer.MAX_VALUE asks for every user type in one response.
        params.put("size", "2147483647");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.USER_USER_TYPE_GET_LIST))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a failed request the list keeps only ALL, and the error is only
                        // logged.
                        LogUtils.i("用户身份" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UserTypeBean bean = JSON.parseObject(response, UserTypeBean.class);
                        // Only a parsed response with code "000" and a non-null content list
                        // replaces the names; anything else leaves the current list.
                        if (bean != null && "000".equals(bean.getCode()) && bean.getData() != null
                                && bean.getData().getContent() != null) {
                            // Cleared and rebuilt with ALL first, so positions still match the
                            // click handler's lookups.
                            identityNames.clear();
                            identityNames.add(ALL);
                            for (UserType userType : bean.getData().getContent()) {
                                identityNames.add(userType.getName());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public void setOnIdentityPopClickListener(OnIdentityPopClickListener listener) {
        this.listener = listener;
    }

    /**
     * Opens below anchor, offset by (x, y) pixels.
     */
    public void show(View anchor, int x, int y) {
        // show does nothing while the popup is already open, so the arrow is not turned again.
        if (!isShowing()) {
            showAsDropDown(anchor, x, y);
            if (arrow != null) {
                // The dismiss listener sets this back to 0.
                arrow.setRotation(180);
            }
        }
    }

    public interface OnIdentityPopClickListener {
        /**
         * @param identity the chosen identity name, or "全部"
         */
        void OnIdentityPopClickListener(String identity);
    }
}

/*
 * Fetches the whole list of supply/demand root categories for module 6 in one GET and hands the
 * parsed content list to a listener. The request carries the stored access token when there is
 * one. A network failure, a parse failure or a code other than "000" only writes a log line, so
 * the listener is never called and a caller waiting for it simply gets nothing.
 */
package com.tellalin.fan.utlis;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.classification.AllClassificationBean;
import com.tellalin.fan.entity.classification.AllClassificationContentBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Loads the supply/demand root categories (module "6") for SupplyDemandClassDialog and
 * SupplyDemandClassifyPopupWindow.
 */
public final class SupplyDemandClassUtils {

    /**
     * Holds static methods only, so no instances are made.
     */
    private SupplyDemandClassUtils() {
    }

    /**
     * Requests all root categories; the callback runs only for a "000" answer with content, errors
     * are just logged.
     */
    public static void loadClasses(OnClassesLoadedListener listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("module", "6");
        map.put("page", "0");
        // Page 0 with a size as large as an int allows, so the code never asks for a second page.
        map.put("size", "2147483647");
        GetBuilder builder = OkHttpUtils.get();
        // Without a stored token the request goes out with no Authorization header at all.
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
                        AllClassificationBean bean;
                        try {
                            bean = JSON.parseObject(response, AllClassificationBean.class);
                        } catch (JSONException e) {
                            LogUtils.i("供求分类" + e.toString());
                            // A reply that is not valid JSON ends here without calling the
                            // listener.
                            return;
                        }
                        // Each level is checked, so a reply with code "000" but no data or no
                        // content is dropped like an error.
                        if (bean != null && "000".equals(bean.getCode()) && bean.getData() != null
                                && bean.getData().getContent() != null) {
                            listener.onClassesLoaded(bean.getData().getContent());
                        }
                    }
                });
    }

    /**
     * Callback for loadClasses; it receives the parsed content list exactly as getContent returns
     * it, with no filtering.
     */
    public interface OnClassesLoadedListener {
        void onClassesLoaded(List<AllClassificationContentBean> classes);
    }
}

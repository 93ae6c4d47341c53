/*
 * Loads ads for one screen position into a BannerView and lets the user hide that banner for a
 * number of days. The constructor shows the close button according to the global ad-block switch
 * and wires it to a confirmation dialog. On confirm, a hidden flag and a timestamp are stored
 * under per-position keys and the banner is hidden. loadSupplyDemandAdvertisement builds those
 * keys, decides whether an earlier hide has expired, then requests "/ad/getList" and fills the
 * banner through setHeaderView and setBannerAdapter. The close handler reads keys that exist only
 * after loadSupplyDemandAdvertisement has run, so it must be called first.
 */
package com.tellalin.fan.utlis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.adapter.businesscard.ManufacturerBannerAdapter;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.advertisement.AdvertisementBean;
import com.tellalin.fan.entity.advertisement.AdvertisementListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SetAdvertisementViewUtil {
    private final Activity mActivity;
    /**
     * The most recently fetched ads; banner tap positions index into this list.
     */
    private List<AdvertisementBean> content;
    private final BannerView bannerView;

    public SetAdvertisementViewUtil(Activity activity, BannerView bannerViewAdvertisement, int write, int height) {
        mActivity = activity;
        bannerView = bannerViewAdvertisement;

        // When the config is missing, the close button's visibility is left as the view already
        // had it.
        if (JGApplication.getConfigSystem() != null){
            if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()){
                bannerViewAdvertisement.seClosetVisibility(View.VISIBLE);
            }else {
                bannerViewAdvertisement.seClosetVisibility(View.GONE);
            }
        }

        bannerViewAdvertisement.setOnCloseClickListener(view -> {
            GeneralDialog clearDialog = new GeneralDialog(activity, android.R.style.Theme_InputMethod);
            clearDialog.setContentTxt("是否关闭广告。");
            clearDialog.setYesTxt("确定");
            clearDialog.setCureTxt("取消");
            clearDialog.setOnSureButtonClickListener(generalDialog -> {
                generalDialog.dismiss();

                // Flag and timestamp are stored under the keys built by the last
                // loadSupplyDemandAdvertisement call; the load check later reads them to decide
                // when the hide expires.
                SharedPreferencesHelper.saveBannerView(keyPosition, true);
                SharedPreferencesHelper.saveBannerViewTime(keyTime, System.currentTimeMillis());
                bannerViewAdvertisement.setVisibility(View.GONE);
            });

            clearDialog.setOnCureButtonClickListener(Dialog::dismiss);

            clearDialog.show();
        });
    }

    /**
     * Display width in pixels, read through the application context.
     */
    public static int getScreenWidth(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Preference keys derived from the ad position, for example "home" gives "homePosition" and
     * "homeTime".
     */
    String keyTime;
    String keyPosition;

    public void loadSupplyDemandAdvertisement(String position, String size) {

        // Without a config, nothing is requested and the banner keeps its current state.
        if (JGApplication.getConfigSystem() == null)return;
        // With the switch off, the hide check is skipped and ads always load.
        if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()){

            keyPosition = position + "Position";
            keyTime = position + "Time";

            if (SharedPreferencesHelper.getBannerView(keyPosition)){

                long bannerViewTime = SharedPreferencesHelper.getBannerViewTime(keyTime);
                // Elapsed milliseconds are converted to days; for example, 259200000 ms becomes
                // 259200 s, then 4320 min, then 72 h, then 3.0 days.
                long time = System.currentTimeMillis() - bannerViewTime;
                float s = (float) time / 1000;

                float m = s / 60;

                float h = m / 60;

                float v = h/24;

                if (JGApplication.getConfigSystem() == null)return;
                int adBlockDays = JGApplication.getConfigSystem().getData().getAdBlockDays();

                // A configured value of 0 means 3 days. The comparison is strict, so exactly 3.0
                // days still hides the banner. Past the limit the flag is cleared and loading
                // continues; the response then sets visibility.
                if (v > (adBlockDays == 0 ? 3 : adBlockDays)){
                    SharedPreferencesHelper.saveBannerView(keyPosition, false);
                }else {
                    bannerView.setVisibility(View.GONE);
                    return;
                }
            }else {
                bannerView.setVisibility(View.VISIBLE);
            }
        }

        Map<String, String> params;

        params = new HashMap<>();

        // page and type are fixed values; only position and size vary per call.
        params.put("position", position);
        params.put("size", size);
        params.put("page", "0");
        params.put("type", "2");

        LogUtils.i(params.toString());

        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/ad/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("广告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("广告列表" + response);
                        AdvertisementListBean supplyAndDemandListBean = JSON.parseObject(response, AdvertisementListBean.class);
                        // Only the "000" code fills the banner; other codes and errors leave it
                        // unchanged.
                        if ("000".equals(supplyAndDemandListBean.getCode())) {
                            content = supplyAndDemandListBean.getData().getContent();
                            setHeaderView();
                        }
                    }
                });
    }

    /**
     * Collects one picture URL per ad, and an empty result hides the banner.
     */
    private void setHeaderView() {
        ArrayList<String> strings = new ArrayList<>();
        for (AdvertisementBean supplyDemandListBean : content) {
            strings.add(supplyDemandListBean.getPic());
        }
        if (strings.size() > 0){
            setBannerAdapter(bannerView, strings);
            bannerView.setVisibility(View.VISIBLE);
        }else {
            bannerView.setVisibility(View.GONE);
        }
    }

    private void setBannerAdapter(BannerView bannerViewLooper, ArrayList<String> strings) {
        try {
            // An exception here is only printed, and setHeaderView still makes the banner visible
            // afterwards.
            ManufacturerBannerAdapter adapter = new ManufacturerBannerAdapter(mActivity, strings.toArray());
            bannerViewLooper.setScrollDuration(3000);
            bannerViewLooper.setAdapter(adapter);
            bannerViewLooper.setOnItemClickListener((view, position) -> setOnItemClickListener(position));
            bannerViewLooper.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setOnItemClickListener(int position) {
        // Rapid repeat taps are ignored.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // The banner position is used directly as an index, since the pages were built from
        // content in the same order.
        AdvertisementBean supplyDemandListBean = content.get(position);

        AdClickUitls.AdvertisementBean(mActivity, supplyDemandListBean);
    }
}

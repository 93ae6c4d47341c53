/*
 * Shows a banner of ads, a notice line, a grid of shortcuts, the latest supply and purchase
 * entries and a grid of hot companies. The view is built once in onCreate, index data is loaded
 * once there, and the hot-company list is reloaded on every onResume. Both requests sign the
 * stored user's mobile and id with a fresh timestamp, post a form to the base URL plus interface
 * name plus ".ashx", parse the reply with Gson and update views only when status is "1". Tapping
 * an entry or company needs a row in the local user table, otherwise a login dialog opens. A
 * company with click type "1" leads through a confirm dialog and the CALL_PHONE check to a direct
 * call.
 */
package com.tellalin.fan.activity.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.jpush.Gson;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.circle.CircleActivity;
import com.tellalin.fan.activity.homepage.HomeEnterpriselListActivity;
import com.tellalin.fan.activity.homepage.HomeFeaturePageWebviewActivity;
import com.tellalin.fan.activity.homepage.HomeInfomationListActivity;
import com.tellalin.fan.activity.homepage.HomePurchaseListInfoActivity;
import com.tellalin.fan.activity.homepage.HomeShopsWebviewActivity;
import com.tellalin.fan.activity.homepage.HomeSupplyListInfoActivity;
import com.tellalin.fan.adapter.HomepageEnGridViewAdapter;
import com.tellalin.fan.adapter.HomepageGridViewAdapter;
import com.tellalin.fan.adapter.HomepageListAdapter;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.modelnew.GetHotCompanyModel;
import com.tellalin.fan.modelnew.GetIndexModel;
import com.tellalin.fan.utils.ToastUtil;
import com.tellalin.fan.utils.zaixun.BannerUntils;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utils.zaixun.ChekShopsPowerUntils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.tellalin.fan.utils.zaixun.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HomePageFragment extends BaseFragment implements OnBannerListener {
    private ImageView home_ivpic;
    private DbHelper db;
    private TextView tv_notice;
    private ListView lv_homepage;
    private GridView gv_homepage;
    GridView en_gv_homepage;
    /**
     * Ad entries from the index reply; banner position i maps to picList entry i in PicClick.
     */
    private List<GetIndexModel.adList> picList = new ArrayList<GetIndexModel.adList>();
    private View mRootView;
    private Context mContext;
    HomepageEnGridViewAdapter enGridViewAdapter;
    /**
     * Cleared and refilled on each hot-company reply; the grid adapter and its click listener
     * index into this same list.
     */
    List<GetHotCompanyModel.data> hotCompanyData = new ArrayList<GetHotCompanyModel.data>();
    ImageView home_en_hint;
    /**
     * Number picked at tap time, kept in a field so CallPhone can still read it after the
     * asynchronous permission result.
     */
    String mobile_hotCompany;
    /**
     * Request code that onRequestPermissionsResult matches to resume the call.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Inflated once here, using main_view only for layout params and not attaching it, so
        // onCreateView can hand back this same root each time.
        mRootView = getActivity().getLayoutInflater().inflate(
                R.layout.fragment_homepage, (ViewGroup) getActivity().findViewById(R.id.main_view), false);

        initView();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 复用已创建的根布局，先清空其旧的父容器
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            // This empties every child of the old container without requesting a layout, which
            // lets the root be attached to the new one.
            parent.removeAllViewsInLayout();
        }
        return mRootView;
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        // The helper has to exist before getIndex, which reads the login state from it.
        db = new DbHelper(getActivity());
        tv_notice = (TextView) mRootView.findViewById(R.id.tv_notice);
        home_ivpic = (ImageView) mRootView.findViewById(R.id.homepage_ivpic);
        lv_homepage = (ListView) mRootView.findViewById(R.id.lv_homepage);
        home_en_hint = (ImageView) mRootView.findViewById(R.id.home_en_hint);
        gv_homepage = (GridView) mRootView.findViewById(R.id.gv_homepage);
        en_gv_homepage = (GridView) mRootView.findViewById(R.id.home_en_gv);

        //---------------------------------按钮图标--------------------------------
        HomepageGridViewAdapter adapter = new HomepageGridViewAdapter(
                getActivity());
        gv_homepage.setAdapter(adapter);

        //----------------------------------适配headview大小----------------------------
        FrameLayout layout = (FrameLayout) mRootView.findViewById(R.id.home_fl_vp);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();// 屏幕宽度
        // Banner area height is half the screen width minus 50 px in integer math; a 1080 px wide
        // screen gives 540 - 50 = 490.
        int height = 1 * width / 2 - 50;
        ViewGroup.LayoutParams ll = layout.getLayoutParams();
        // The existing params object is changed in place; the root is not attached yet, so the new
        // height applies at its first layout.
        ll.height = height;

        //---------------------------------按钮点击--------------------------------
        gv_homepage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Positions 0 and 1 broadcast the "supply" and "purchase" actions to whatever
                // receiver listens for them, 2 to 4 open activities, and any other position does
                // nothing; each case ignores fast repeat taps.
                switch (position) {
                    case 0:
                        if (!NoDoubleClickUtils.isFastDoubleClick()) {
                            Intent i = new Intent();
                            i.setAction("supply");
                            mContext.sendBroadcast(i);
                        }
                        break;
                    case 1:
                        if (!NoDoubleClickUtils.isFastDoubleClick()) {
                            Intent i = new Intent();
                            i.setAction("purchase");
                            mContext.sendBroadcast(i);
                        }
                        break;
                    case 2:
                        if (!NoDoubleClickUtils.isFastDoubleClick()) {
                            goToActivity(getActivity(), CircleActivity.class);
                        }
                        break;
                    case 3:
                        if (!NoDoubleClickUtils.isFastDoubleClick()) {
                            goToActivity(getActivity(),
                                    HomeInfomationListActivity.class);
                        }
                        break;
                    case 4:
                        if (!NoDoubleClickUtils.isFastDoubleClick()) {
                            goToActivity(getActivity(),
                                    HomeEnterpriselListActivity.class);
                        }
                        break;

                }
            }
        });

        // Runs once per fragment instance because onCreate is its only caller; the hot-company
        // list is fetched separately in onResume.
        getIndex();
    }

    private void getIndex() {
        String interfaceName = getResources().getString(R.string.Interface_getIndex);
        String timestamp = Sort.getTime();
        String memberId = "";
        String mobile = "";
        // Logged in means the local user table has a row; otherwise memberId and mobile stay empty
        // and the sign is computed over the empty values.
        if (db.selectById() > 0) {
            memberId = db.getUserInfo().userId;
            mobile = db.getUserInfo().userName;

        }
        String sign = Sort.sort(getActivity(), mobile, interfaceName, timestamp, memberId);
        String url = InterfaceUrl.fanUrl + interfaceName + ".ashx";
        Map<String, String> params = new HashMap<>();
        if (db.selectById() > 0) {
            params.put("memberId", memberId);
        } else {
            params.put("memberId", "");
        }
        params.put("mobile", mobile);
        params.put("versions", getResources().getString(R.string.verson_movemain));
        params.put("termType", "2");
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(final String s, int i) {
                Log.e("首页", s);
                final GetIndexModel model = new Gson().fromJson(s, GetIndexModel.class);
                // Stored in a static field before the status check, so any parsed reply updates it
                // whatever its status.
                InterfaceUrl.isViewExtendImg = model.getIsViewExtendImg();
                if (model.getStatus().equals("1")) {
                    // picList is appended to, not cleared; it starts empty because getIndex runs
                    // once, and the banner is set up only when at least one ad arrives.
                    if (model.getAdList().size() > 0) {
                        picList.addAll(model.getAdList());
                        setImageList();
                    }
                    tv_notice.setText(model.getExtensionList());
                    // 最新供应 最新求购
                    HomepageListAdapter adapter = new HomepageListAdapter(model.getInfoList(), getActivity());
                    // Adapter and listener read the same model, so a tapped position maps directly
                    // to getInfoList().get(position).
                    lv_homepage.setAdapter(adapter);
                    // 点击最新供应求购跳转
                    lv_homepage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            // Login is checked at tap time. infoType "0" opens the supply detail
                            // and "1" the purchase detail, both with msgId as the infoId extra;
                            // any other type does nothing.
                            if (db.selectById() > 0) {
                                if (model.getInfoList().get(position).getInfoType().equals("0")) {
                                    Intent intent = new Intent(getActivity(), HomeSupplyListInfoActivity.class);
                                    intent.putExtra("infoId", model.getInfoList().get(position).getMsgId());
                                    startActivity(intent);
                                } else if (model.getInfoList().get(position).getInfoType().equals("1")) {
                                    Intent intent = new Intent(getActivity(), HomePurchaseListInfoActivity.class);
                                    intent.putExtra("infoId", model.getInfoList().get(position).getMsgId());
                                    startActivity(intent);
                                }
                            } else {
                                CheckLoginDialog.exitDialog(getActivity());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 设置轮播图片
     */
    private void setImageList() {
        // URLs are collected in picList order so the banner's click index matches the entry
        // PicClick reads.
        int len = picList.size();
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < len; i++) {
            list.add(picList.get(i).getPicture());
        }
        Banner banner = (Banner) mRootView.findViewById(R.id.home_page_banner);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new BannerUntils.PicImageLoader());
        //设置图片集合
        banner.setImages(list);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.RotateDown);
        //设置轮播时间
        banner.setDelayTime(1500);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置图片点击事件
        banner.setOnBannerListener(this);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    @Override
    public void OnBannerClick(int i) {
        PicClick(i);
    }

    private void PicClick(int i) {
        // adType "1" checks shop access with the ad's shopId and adId, "2" opens the web page with
        // its url and share fields, and any other value does nothing; putting the constant first
        // tolerates a null adType.
        if ("1".equals(picList.get(i).getAdType())) {
            ChekShopsPowerUntils.checkShop(getActivity(), picList.get(i).getShopId(), picList.get(i).getAdId());
        } else if ("2".equals(picList.get(i).getAdType())) {
            startActivity(new Intent(getActivity(), HomeFeaturePageWebviewActivity.class)
                    .putExtra("url", picList.get(i).getAdUrl())
                    .putExtra("shareUrl", picList.get(i).getShareUrl())
                    .putExtra("shareTitle", picList.get(i).getShareTitle())
                    .putExtra("shareDesc", picList.get(i).getShareDesc())
                    .putExtra("title", picList.get(i).getTitle()));
        }
    }

    /**
     * Same signed-form request as getIndex, against the hot-company endpoint; called from
     * onResume.
     */
    private void getHotCompanyList() {
        String interfaceName = getResources().getString(R.string.getHotCompanyList);
        String timestamp = Sort.getTime();
        String memberId = "";
        String mobile = "";
        if (db.selectById() > 0) {
            memberId = db.getUserInfo().userId;
            mobile = db.getUserInfo().userName;
        }
        String sign = Sort.sort(getActivity(), mobile, interfaceName, timestamp, memberId);
        String url = InterfaceUrl.fanUrl + interfaceName + ".ashx";
        Map<String, String> params = new HashMap<>();
        if (db.selectById() > 0) {
            params.put("memberId", memberId);
        } else {
            params.put("memberId", "");
        }
        params.put("mobile", mobile);
        params.put("versions", getResources().getString(R.string.verson_movemain));
        params.put("termType", "2");
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(final String s, int i) {
                GetHotCompanyModel model = new Gson().fromJson(s, GetHotCompanyModel.class);
                if (model.getStatus().equals("1")) {
                    // Clearing first keeps repeated onResume calls from stacking duplicates in the
                    // grid.
                    hotCompanyData.clear();
                    hotCompanyData.addAll(model.getData());

                    // The section hint and grid are hidden together when the reply holds no
                    // companies and shown again when it does.
                    if (model.getData().size() == 0) {
                        home_en_hint.setVisibility(View.GONE);
                        en_gv_homepage.setVisibility(View.GONE);
                    } else {
                        home_en_hint.setVisibility(View.VISIBLE);
                        en_gv_homepage.setVisibility(View.VISIBLE);
                    }

                    // A fresh adapter is created on each reply, over the shared list.
                    enGridViewAdapter = new HomepageEnGridViewAdapter(getActivity(), hotCompanyData);
                    en_gv_homepage.setAdapter(enGridViewAdapter);

                    // The listener is attached only for non-empty data; once attached it stays on
                    // the grid across later replies.
                    if (model.getData().size() != 0) {
                        click_HotCompany();
                    }

                }
            }
        });
    }

    private void click_HotCompany() {
        en_gv_homepage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Login is required. clickType "0" opens the shop page with shopURL used as both
                // page and share URL, "1" offers to dial the company's mobile, and any other value
                // does nothing.
                if (db.selectById() > 0) {
                    if ("0".equals(hotCompanyData.get(position).getClickType())) {
                        startActivity(new Intent(getActivity(), HomeShopsWebviewActivity.class)
                                .putExtra("url", hotCompanyData.get(position).getShopURL())
                                .putExtra("shareUrl", hotCompanyData.get(position).getShopURL())
                                .putExtra("shareTitle", hotCompanyData.get(position).getShareTitle())
                                .putExtra("shareDesc", hotCompanyData.get(position).getShareDesc()));

                    } else if ("1".equals(hotCompanyData.get(position).getClickType())) {

                        mobile_hotCompany = hotCompanyData.get(position).getMobile();
                        // Without a number no dialog is shown.
                        if (TextUtils.isEmpty(mobile_hotCompany)) {
                            return;
                        }

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                        alertDialog.setTitle("提示");
                        alertDialog.setCancelable(true);
                        alertDialog.setMessage("确定拨号：" + mobile_hotCompany + "？");
                        // The positive button only dismisses; the negative button, labelled with
                        // the confirm text, is the one that dials.
                        alertDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                SetCall();

                            }
                        });
                        alertDialog.create().show();
                    }
                } else {
                    CheckLoginDialog.exitDialog((Activity) mContext);
                }
            }


        });
    }

    private void SetCall() {
        // Runtime permission checks apply from API 23; on older versions CALL_PHONE is granted at
        // install, so the call is placed directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = getActivity().checkSelfPermission(Manifest.permission.CALL_PHONE); 
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {

                // Returns without dialing; onRequestPermissionsResult places the call if it
                // receives a grant for this request code.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE); 
                return;
            }else{
				
            	 CallPhone();
			}
        } else {
        	 CallPhone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // 请求被取消时 grantResults 为空，按拒绝处理
                boolean granted = grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED;

                if (granted) { 
                    CallPhone();
                } else { 
                    // A refusal only toasts; mobile_hotCompany keeps its value for the next tap.
                    ToastUtil.shortToast(getActivity(),"您拒绝了授权！");
                }
            }
            break;
        }
    }
    private void CallPhone(){
        Intent intent=new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // ACTION_CALL dials the tel: URI at once with no dialer step, which is why CALL_PHONE is
        // checked first; a mobile of "123" gives tel:123.
        intent.setData(Uri.parse("tel:" + mobile_hotCompany));
        startActivity(intent);
    }
    @Override
    public void onResume() {
        // Refetching here refreshes the hot-company grid each time the fragment resumes.
        super.onResume();
        // 热门企业列表
        getHotCompanyList();
    }
}

/*
 * Drives the account page of the app: it shows the signed-in user's profile, a membership status
 * bar and a menu of entry points. onCreate inflates the layout once, binds every view and
 * registers a receiver for the "MeMsg" broadcast; onCreateView returns that same view each time it
 * is asked. onResume branches on whether the local DbHelper holds a user: if so it fills the
 * profile from the database and requests membership data with a signed POST, otherwise it resets
 * every field. Clicks on the shared onClick handler open only after that same login check, and the
 * membership response stores menuType and getType for the renew button.
 */
package com.tellalin.fan.activity.fragment;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.ConversationListActivity;
import com.tellalin.fan.activity.circle.CircleIndustryMyInfoActivity;
import com.tellalin.fan.activity.my.MyAboutActivity;
import com.tellalin.fan.activity.my.MyAuthenticationActivity;
import com.tellalin.fan.activity.my.MyCollectionListActivity;
import com.tellalin.fan.activity.my.MyIntroduceActivity;
import com.tellalin.fan.activity.my.MyInviteContactsActivity;
import com.tellalin.fan.ui.activity.member.MyMoreMemberListActivity;
import com.tellalin.fan.activity.my.MyOpenSupplyRechargeActivity;
import com.tellalin.fan.activity.my.MyPersonInfoActivity;
import com.tellalin.fan.activity.my.MyProblemFeedback;
import com.tellalin.fan.activity.my.MyPurchaseActivity;
import com.tellalin.fan.activity.my.MyRechargeListActivity;
import com.tellalin.fan.ui.activity.mine.ShareActivity;
import com.tellalin.fan.activity.my.MySupplyActivity;
import com.tellalin.fan.utlis.UpdateManagerUtils;
import com.tellalin.fan.ui.activity.setup.ChangePaswordActivity;
import com.tellalin.fan.ui.activity.user.LoginActivity;
import com.tellalin.fan.activity.other.PerfectInfoActivity;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.elvaza.framelibrary.utils.ScreenUtil;
import com.tellalin.fan.utils.DialogCreator;
import com.tellalin.fan.utils.SharePreferenceManager;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utils.zaixun.CircularImage;
import com.tellalin.fan.utils.zaixun.Sort;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for most views; tv_myname has a separate listener because it must
 * still work when no user is signed in.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated once in onCreate and reused for every later onCreateView, so all view fields stay
     * bound to this single tree for the fragment's whole life.
     */
    private View mRootView;

    /**
     * Avatar view; showPhoto fills it from a URL or falls back to a bundled drawable.
     */
    private CircularImage iv_pic;

    private TextView tv_exit;

    private TextView tv_myname;
    private TextView tv_phone;
    private TextView tv_areaName;

    /**
     * Row holding the membership progress bar; setRl_progress sets its side margins from
     * textPaintWidth.
     */
    private RelativeLayout rl_progress;

    private TextView tv_gradeName;
    private TextView tv_right;
    private TextView tv_left;
    private TextView tv_starttime;
    private TextView tv_endtime;
    private TextView tv_renew;
    private TextView tv_open;
    private TextView tv_moretime;
    private TextView tv_surplustime;

    /**
     * Max is the total days and progress is the used days, both taken from the membership
     * response; reset to 0/0 when signed out.
     */
    private ProgressBar pb_progressbar;

    private RelativeLayout rl_me_supply;
    private RelativeLayout rl_me_purchase;
    private RelativeLayout rl_me_customized;
    private RelativeLayout rl_me_collection;
    private RelativeLayout rl_me_news;
    private RelativeLayout rl_me_received_offer;
    private RelativeLayout rl_me_release_offer;

    private RelativeLayout rl_me_data;
    private RelativeLayout rl_me_mail_list;
    private RelativeLayout rl_me_authentication;
    private RelativeLayout rl_me_open_member;
    private RelativeLayout rl_me_modify_password;
    private RelativeLayout rl_me_problem_feedback;
    private RelativeLayout rl_me_check_version;
    private RelativeLayout rl_me_share_app;
    private RelativeLayout rl_me_about;
    private RelativeLayout rl_me_function_introduction;

    /**
     * Promotional image and its companion view; both are shown or hidden together from a single
     * flag read in initView.
     */
    private ImageView show_img;
    private View show_img_view;



    /**
     * Set to the hosting activity in onCreate and used to start most screens, so it is only valid
     * while the fragment is attached.
     */
    private Context mContext;
    /**
     * Holds the current logout dialog so that both buttons in its listener can close it.
     */
    private Dialog mDialog;
    public static final String PERSONAL_PHOTO = "personal_photo";
    /**
     * Local user store; selectById() > 0 serves as the "signed in" test in onClick, the name
     * listener and onResume, and getUserInfo() supplies the profile and request fields.
     */
    private DbHelper db;

    /**
     * Pixel width of the remaining-time label, measured after each membership response; it stays 0
     * until then, and setRl_progress replaces 0 with 150.
     */
    int textPaintWidth;
    /**
     * Public so that other code holding this fragment can reach the unread-message hint;
     * setMessageHint still checks it for null.
     */
    public  TextView news_hint;

    /**
     * Builds the view here instead of in onCreateView, so the receiver registration and the view
     * bindings happen once per fragment instance rather than once per view creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The main_view container is passed only so the root gets matching layout params;
        // attachToRoot is false, so the view is attached later by whoever adds the fragment's
        // view.
        mRootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_me, (ViewGroup) getActivity().findViewById(R.id.main_view), false);
        db=new DbHelper(getActivity());

        initView();
        // Must run after initView, because a "MeMsg" broadcast calls setMessageHint and onResume,
        // and both use the bound views.
        registerBoradcastReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cached root may still belong to the container of an earlier view creation; clearing
        // that parent detaches it, because a view that still has a parent cannot be added to a new
        // one.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mRootView;
    }

    /**
     * Looks up every view in mRootView, sizes the banner image, applies the stored progress-row
     * margins and attaches click listeners; it must run before anything reads or writes these
     * fields.
     */
    private void initView() {
        iv_pic = (CircularImage) mRootView.findViewById(R.id.iv_pic);

        tv_exit = (TextView) mRootView.findViewById(R.id.tv_exit);
        tv_myname = (TextView) mRootView.findViewById(R.id.tv_myname);
        tv_phone = (TextView) mRootView.findViewById(R.id.tv_phone);
        tv_areaName = (TextView) mRootView.findViewById(R.id.tv_areaName);

        show_img= (ImageView) mRootView.findViewById(R.id.fragment_me_iv_click);

        // Banner height is two sevenths of the display width; on a 1080 px wide screen that is
        // 2160 / 7 = 308 px after integer division.
        show_img.getLayoutParams().height= ScreenUtil.getDisplayWidth()*2/7;

        show_img_view= mRootView.findViewById(R.id.fragment_me_iv_view);

        // Only the exact string "1" shows the banner; null, empty or any other value hides both
        // views.
        if(!TextUtils.isEmpty(InterfaceUrl.isViewExtendImg) && "1".equals(InterfaceUrl.isViewExtendImg) ){
            show_img.setVisibility(View.VISIBLE);
            show_img_view.setVisibility(View.VISIBLE);

        }else{
            show_img.setVisibility(View.GONE);
            show_img_view.setVisibility(View.GONE);
        }

        rl_progress = (RelativeLayout) mRootView.findViewById(R.id.rl_progress);
        tv_gradeName = (TextView) mRootView.findViewById(R.id.tv_gradeName);
        tv_right = (TextView) mRootView.findViewById(R.id.tv_right);
        tv_left = (TextView) mRootView.findViewById(R.id.tv_left);
        tv_starttime = (TextView) mRootView.findViewById(R.id.tv_starttime);
        tv_endtime = (TextView) mRootView.findViewById(R.id.tv_endtime);
        tv_renew = (TextView) mRootView.findViewById(R.id.tv_renew);
        tv_open = (TextView) mRootView.findViewById(R.id.tv_open);
        tv_moretime = (TextView) mRootView.findViewById(R.id.tv_moretime);
        tv_surplustime = (TextView) mRootView.findViewById(R.id.tv_surplustime);
        pb_progressbar = (ProgressBar) mRootView.findViewById(R.id.pb_progressbar);
        rl_me_supply = (RelativeLayout) mRootView.findViewById(R.id.rl_me_supply);
        rl_me_purchase = (RelativeLayout) mRootView.findViewById(R.id.rl_me_purchase);
        rl_me_customized = (RelativeLayout) mRootView.findViewById(R.id.rl_me_customized);
        rl_me_collection = (RelativeLayout) mRootView.findViewById(R.id.rl_me_collection);
        rl_me_news = (RelativeLayout) mRootView.findViewById(R.id.rl_me_news);
        rl_me_received_offer = (RelativeLayout) mRootView.findViewById(R.id.rl_me_received_offer);
        rl_me_release_offer = (RelativeLayout) mRootView.findViewById(R.id.rl_me_release_offer);
        rl_me_data = (RelativeLayout) mRootView.findViewById(R.id.rl_me_data);
        rl_me_mail_list = (RelativeLayout) mRootView.findViewById(R.id.rl_me_mail_list);
        rl_me_authentication = (RelativeLayout) mRootView.findViewById(R.id.rl_me_authentication);
        rl_me_open_member = (RelativeLayout) mRootView.findViewById(R.id.rl_me_open_member);
        rl_me_modify_password = (RelativeLayout) mRootView.findViewById(R.id.rl_me_modify_password);
        rl_me_problem_feedback = (RelativeLayout) mRootView.findViewById(R.id.rl_me_problem_feedback);
        rl_me_check_version = (RelativeLayout) mRootView.findViewById(R.id.rl_me_check_version);
        rl_me_share_app = (RelativeLayout) mRootView.findViewById(R.id.rl_me_share_app);
        rl_me_about = (RelativeLayout) mRootView.findViewById(R.id.rl_me_about);
        rl_me_function_introduction=(RelativeLayout) mRootView.findViewById(R.id.rl_me_function_introduction);
        news_hint=(TextView) mRootView.findViewById(R.id.rl_me_news_hint_tv);
        // At this point textPaintWidth is still 0, so the row gets the default margins of 150 / 2
        // - 20 = 55 px on each side.
        setRl_progress();
        // The name label opens the profile-completion screen for a signed-in user and the login
        // screen otherwise; onResume makes it clickable only in those two cases.
        tv_myname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(db.selectById()>0) {
                    mContext.startActivity(new Intent(getActivity(), PerfectInfoActivity.class));
                }else{
                    mContext.startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        iv_pic.setOnClickListener(this);
        tv_exit.setOnClickListener(this);

        tv_renew.setOnClickListener(this);
        tv_open.setOnClickListener(this);
        tv_moretime.setOnClickListener(this);
        rl_me_supply.setOnClickListener(this);
        rl_me_purchase.setOnClickListener(this);
        rl_me_customized.setOnClickListener(this);
        rl_me_collection.setOnClickListener(this);

        rl_me_received_offer.setOnClickListener(this);
        rl_me_release_offer.setOnClickListener(this);
        rl_me_data.setOnClickListener(this);
        rl_me_mail_list.setOnClickListener(this);

        rl_me_authentication.setOnClickListener(this);
        rl_me_open_member.setOnClickListener(this);
        rl_me_modify_password.setOnClickListener(this);
        rl_me_problem_feedback.setOnClickListener(this);
        rl_me_check_version.setOnClickListener(this);
        rl_me_share_app.setOnClickListener(this);
        rl_me_about.setOnClickListener(this);
        rl_me_function_introduction.setOnClickListener(this);
        rl_me_news.setOnClickListener(this);



        // fragment_me_iv_click is routed through the same handler, so the banner also asks the
        // user to sign in first.
        show_img.setOnClickListener(this);
    }

    /**
     * Every click that reaches this handler is checked for a signed-in user first; without one, no
     * branch runs and the sign-in dialog is shown instead.
     */
    @Override
    public void onClick(View v) {
        if(db.selectById()>0) {
            Intent intent;
            switch (v.getId()) {
                case R.id.iv_pic:
                    intent=new Intent(mContext,CircleIndustryMyInfoActivity.class);
                    intent.setAction("android.intent.action.VIEW");
                    intent.putExtra("memberId", db.getUserInfo().userId);
                    intent.putExtra("name", db.getUserInfo().realname);
                    intent.putExtra("getType", "0");
                    intent.putExtra("mGetType", "3");
                    mContext.startActivity(intent);
                    break;
                // Logout is confirmed by a dialog; the listener is created on each click because
                // it closes over the mDialog field that is assigned right after.
                case R.id.tv_exit:
                    View.OnClickListener cancelListener = new View.OnClickListener() {
                        public void onClick(View v) {
                            switch (v.getId()) {
                                // Confirm runs Logout, which opens the login screen and clears the
                                // local database, then removes all notifications, then closes the
                                // dialog; Cancel only closes it.
                                case R.id.jmui_commit_btn:
                                    Logout();
                                    cancelNotification();
                                    mDialog.cancel();
                                    break;
                                case R.id.jmui_cancel_btn:
                                    mDialog.cancel();
                                    break;
                            }
                        }
                    };
                    mDialog = DialogCreator.createLogoutDialog(mContext, cancelListener);
                    // Dialog width is 80% of mWidth and its height wraps the content; for mWidth
                    // 1080 that gives (int)(0.8 * 1080) = 864 px.
                    mDialog.getWindow().setLayout((int) (0.8 * mWidth), WindowManager.LayoutParams.WRAP_CONTENT);
                    mDialog.show();
                    break;
                // menuType and getType are set only by a successful membership response; the
                // recharge screen opens only when menuType is not "0", with menuType passed as
                // "page" and getType as "getType".
                case R.id.tv_renew:///续费
                    if(!menuType.equals("0")){
                        startActivity(new Intent(getActivity(), MyOpenSupplyRechargeActivity.class).putExtra("page",menuType).putExtra("getType", getType));
                    }
                    break;
                // The open-membership button and the open-member menu row lead to the same
                // recharge list screen.
                case R.id.tv_open:///开通会员
                    mContext.startActivity(new Intent(getActivity(), MyRechargeListActivity.class));
                    break;
                case R.id.tv_moretime:///更多
                    mContext.startActivity(new Intent(getActivity(), MyMoreMemberListActivity.class));
                    break;
                case R.id.rl_me_supply:///我的供应
                    mContext.startActivity(new Intent(getActivity(), MySupplyActivity.class));
                    break;
                case R.id.rl_me_purchase:///我的求购
                    mContext.startActivity(new Intent(getActivity(), MyPurchaseActivity.class));
                    break;
                case R.id.rl_me_collection:///我的收藏
                    mContext.startActivity(new Intent(getActivity(), MyCollectionListActivity.class));
                    break;
                case R.id.rl_me_data:
                    mContext.startActivity(new Intent(getActivity(), MyPersonInfoActivity.class));
                    break;

                case R.id.rl_me_mail_list:
                    mContext.startActivity(new Intent(getActivity(), MyInviteContactsActivity.class));
                    break;

                case R.id.rl_me_news:
                    mContext.startActivity(new Intent(getActivity(), ConversationListActivity.class));
                    break;
                case R.id.rl_me_authentication:
                    mContext.startActivity(new Intent(getActivity(), MyAuthenticationActivity.class));
                    break;

                case R.id.rl_me_open_member:
                    mContext.startActivity(new Intent(getActivity(), MyRechargeListActivity.class));
                    break;
                case R.id.rl_me_modify_password:
                    mContext.startActivity(new Intent(getActivity(), ChangePaswordActivity.class));
                    break;
                case R.id.rl_me_problem_feedback:
                    mContext.startActivity(new Intent(getActivity(), MyProblemFeedback.class));
                    break;
                case R.id.rl_me_check_version:
                    // Creates a new update helper on each tap and starts its update check at once.
                    new UpdateManagerUtils(getActivity(), 1).Update();
                    break;
                case R.id.rl_me_share_app:
                    // The share screen receives the app share page built on InterfaceUrl.fanUrl, a
                    // fixed title, a fixed description and a dealType of "0".
                    mContext.startActivity(new Intent(getActivity(), ShareActivity.class).putExtra("shareUrl", InterfaceUrl.fanUrl + "page/shareApp.html").putExtra("shareTitle", "风机圈—风机行业专属的圈子").putExtra("shareDesc", "我在风机圈找客户、谈生意邀请您加入风机圈。").putExtra("dealType", "0"));
                    break;
                case R.id.rl_me_about:
                    mContext.startActivity(new Intent(getActivity(), MyAboutActivity.class));
                    break;
                case R.id.rl_me_function_introduction:
                    mContext.startActivity(new Intent(getActivity(), MyIntroduceActivity.class));
                    break;
                // Opens a fixed web page through a chooser so the user picks the browser; this
                // last case has no break, which makes no difference here because no case follows
                // it.
                case R.id.fragment_me_iv_click:
                    Intent intent1=new Intent();
                    intent1.setAction(Intent.ACTION_VIEW);
                    intent1.setData(Uri.parse("http://share.example/page/shareApp.html"));
                    startActivity(Intent.createChooser(intent1, "请选择浏览器"));

            }
        }else {
            // Reached for any of the shared-listener views when selectById() is 0 or less.
            CheckLoginDialog.exitDialog(getActivity());
        }
    }

    /**
     * NotificationManager.cancelAll removes every notification this app has posted; it needs the
     * fragment to be attached because it goes through getActivity().
     */
    public void cancelNotification(){
        NotificationManager notificationManager = (NotificationManager)getActivity().getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }


    /**
     * A null or empty URL shows the bundled logo; otherwise Picasso loads the image into the
     * avatar view.
     */
    public void showPhoto(String url) {
        if(!TextUtils.isEmpty(url)){
            Picasso.with(getActivity()).load(url).into(iv_pic);
        }else {
            iv_pic.setImageResource(R.drawable.logo);
        }
    }

    public void showNickName(String nickName) {
        tv_myname.setText(nickName);
    }
    public void showPhone(String phone){
        tv_phone.setText(phone);
    }

    public void showAddress(String address){
        tv_areaName.setText(address);
    }

    /**
     * Saves the chat user's name and avatar path before signing out of the chat service, then
     * opens the login screen and deletes all local user rows, after which selectById() no longer
     * reports a signed-in user.
     */
    public void Logout(){
        Intent intent = new Intent();
        UserInfo myInfo = JMessageClient.getMyInfo();
        // getMyInfo() returns null when no chat user is signed in; then no cache is written and
        // the chat logout call is skipped.
        if (myInfo != null) {
            SharePreferenceManager.setCachedUsername(myInfo.getUserName());
            // The avatar path is cached only when a local avatar file exists, so any earlier
            // cached path is kept otherwise.
            if (myInfo.getAvatarFile() != null) {
                SharePreferenceManager.setCachedAvatarPath(myInfo.getAvatarFile().getAbsolutePath());
            }
            JMessageClient.logout();
        }
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
        db.deleteAll();
    }

    /**
     * Registers on the hosting activity, so the same activity must unregister it; onDestroy does
     * this with the same receiver instance.
     */
    public void registerBoradcastReceiver(){
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("MeMsg");
        //注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy while getActivity() still returns the activity the
        // receiver was registered on.
        getActivity().unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Created when the field is initialised, before onCreate runs, so it already exists when
     * registerBoradcastReceiver passes it in.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "MeMsg" is registered, so this check matches every delivered intent; the
            // receiver updates the unread hint and then re-runs the whole onResume refresh,
            // including a new membership request when signed in.
            if(intent.getAction().equals("MeMsg")){
                setMessageHint(JMessageClient.getAllUnReadMsgCount());
                onResume();
            }
        }
    };

    /**
     * Filled from the latest membership response and read by the renew button; they stay null
     * until the first successful response.
     */
    String getType,menuType;

    /**
     * Posts a signed membership request for the stored user and, on status "1", updates the grade,
     * dates, progress bar, open and renew buttons, and the position of the remaining-time label.
     */
    private void getOpenMember() {
        String getApinews = getResources().getString(R.string.getOpenMember);

        String time = Sort.getTime();
        String memberId = MeFragment.this.db.getUserInfo().userId;
        String mobile = MeFragment.this.db.getUserInfo().userName;
        // The signature is computed from the mobile number, the API name, the same timestamp that
        // is sent as a parameter and the member id, so the timestamp must not be regenerated
        // between signing and sending.
        String sign = Sort.sort(getActivity(),mobile, getApinews, time, memberId);
        // The endpoint is the base URL, then the API name read from resources, then ".ashx".
        String getNewsserviceObj =InterfaceUrl.fanUrl + getApinews+".ashx";
        Map<String, String> dataKeyValue = new HashMap<>();
        dataKeyValue.put("getType", "0");
        dataKeyValue.put("mobile", mobile);
        dataKeyValue.put("versions", getResources().getString(R.string.verson_movemain));
        dataKeyValue.put("termType", "2");
        dataKeyValue.put("timestamp", time);
        dataKeyValue.put("sign", sign);
        dataKeyValue.put("memberId", memberId);

        OkHttpUtils
                .post()//
                .url(getNewsserviceObj)//
                .params(dataKeyValue) //
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("会员",response);
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // Only status "1" is handled; any other status leaves the views as
                            // they were.
                            String status = jsonObj.getString("status");
                            if(status.equals("1")){
                                JSONArray jsonArray=jsonObj.getJSONArray("data");
                                // Only the first element of the data array is read.
                                JSONObject data=jsonArray.getJSONObject(0);
                                String memberType=data.getString("memberType");
                                String startTime=data.getString("startTime");
                                String endTime=data.getString("endTime");
                                String allDay=data.getString("allDay");
                                String oldDay=data.getString("oldDay");
                                String newDay=data.getString("newDay");
                                String gradeName=data.getString("gradeName");
                                menuType=data.getString("menuType");
                                getType=data.getString("getType");
                                // Empty day counts become "0" so that Integer.parseInt below does
                                // not fail on them.
                                if(allDay.equals("")){allDay="0";}
                                if(oldDay.equals("")){oldDay="0";}
                                if(newDay.equals("")){newDay="0";}
                                tv_gradeName.setText(gradeName);
                                int allDay1=Integer.parseInt(allDay);
                                int oldDay1=Integer.parseInt(oldDay);
                                // getType "0" and "1" put the same remaining count into the label
                                // with different unit words; for any other value the label text is
                                // left unchanged.
                                if(getType.equals("0")){
                                    tv_surplustime.setText("剩余" + newDay + "天");
                                }else if(getType.equals("1")){
                                    tv_surplustime.setText("剩余"+newDay+"条");
                                }
                                pb_progressbar.setMax(allDay1);
                                pb_progressbar.setProgress(oldDay1);
                                pb_progressbar.setIndeterminate(false);

                                // memberType "0" shows Open and hides Renew and the remaining
                                // label, with raw dates; "1" shows Renew and the remaining label
                                // with labelled dates; "2" shows Renew with labelled dates but
                                // hides the remaining label; any other value changes no
                                // visibility.
                                if (memberType.equals("0")) {
                                    tv_open.setVisibility(View.VISIBLE);
                                    tv_renew.setVisibility(View.GONE);
                                    tv_surplustime.setVisibility(View.GONE);
                                    if(!startTime.equals("")){
                                        tv_starttime.setText(startTime);
                                    }
                                    if(!endTime.equals("")){
                                        tv_endtime.setText(endTime);
                                    }
                                } else if (memberType.equals("1")) {
                                    tv_open.setVisibility(View.GONE);
                                    tv_renew.setVisibility(View.VISIBLE);
                                    tv_surplustime.setVisibility(View.VISIBLE);
                                    if(!startTime.equals("")){
                                        tv_starttime.setText("开始时间：\n"+startTime);
                                    }
                                    if(!endTime.equals("")){
                                        tv_endtime.setText("结束时间：\n"+endTime);
                                    }
                                } else if(memberType.equals("2")){
                                    tv_open.setVisibility(View.GONE);
                                    tv_renew.setVisibility(View.VISIBLE);
                                    tv_surplustime.setVisibility(View.GONE);
                                    if(!startTime.equals("")){
                                        tv_starttime.setText("开始时间：\n"+startTime);
                                    }
                                    if(!endTime.equals("")){
                                        tv_endtime.setText("结束时间：\n"+endTime);
                                    }
                                }

                                // tv_left switches to the right-oval shape for memberType "1" or
                                // "2" and tv_right only for "2", so each higher level fills one
                                // more segment.
                                if(memberType.equals("1")||memberType.equals("2")){
                                    tv_left.setBackground(getResources().getDrawable(R.drawable.shape_right_oval));
                                }else{
                                    tv_left.setBackground(getResources().getDrawable(R.drawable.shape_left_oval));
                                }
                                if(memberType.equals("2")){
                                    tv_right.setBackground(getResources().getDrawable(R.drawable.shape_right_oval));
                                }else{
                                    tv_right.setBackground(getResources().getDrawable(R.drawable.shape_left_oval));
                                }

                                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                                // Two thirds of the screen width, with the integer division done
                                // first: 1080 / 3 = 360, times 2 = 720 px.
                                int width=wm.getDefaultDisplay().getWidth()/3*2;
                                TextPaint textPaint=tv_surplustime.getPaint();
                                textPaintWidth= (int) textPaint.measureText(tv_surplustime.getText().toString());
                                // The travel distance is the base width plus the label's measured
                                // width plus 20 px; with a 100 px label that gives 720 + 100 + 20
                                // = 840.
                                int here=width+textPaintWidth+20;
                                int progress;
                                // Guards the division when the total day count is 0, as it is when
                                // the server sends an empty value.
                                if (allDay1==0){
                                    progress=0;
                                } else {
                                    // The label's left margin grows in proportion to the used
                                    // share of the days: 10 used of 30 gives 840 * 10 / 30 = 280
                                    // px.
                                    progress=here*oldDay1/allDay1;
                                }
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(progress,0,0,0);
                                tv_surplustime.setLayoutParams(params);
                                // Re-applies the progress-row margins using the newly measured
                                // label width, so the bar's insets track that label.
                                setRl_progress();
                            }

                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Insets the progress row on both sides by half of textPaintWidth less 20 px, using 150 when
     * nothing has been measured yet; a 100 px label gives 30 px on each side.
     */
    private void setRl_progress(){
        if(textPaintWidth<=0){
            textPaintWidth=150;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(textPaintWidth/2-20, 0, textPaintWidth/2-20, 0);
        rl_progress.setLayoutParams(lp);
    }

    /**
     * Runs on every return to this page and also from the broadcast receiver, so each call while
     * signed in sends another membership request.
     */
    @Override
    public void onResume() {

        if(db.selectById()>0){
            // A signed-in user cannot tap the name unless the profile is incomplete, in which case
            // the placeholder text makes it clickable again.
            tv_myname.setClickable(false);
            setMessageHint(JMessageClient.getAllUnReadMsgCount());
            showPhoto(db.getUserInfo().getHeadPic());
            showNickName(db.getUserInfo().realname);
            showPhone(db.getUserInfo().userName);
            showAddress(db.getUserInfo().areaName);
            // The response arrives later on its callback, so the membership views keep their
            // previous values until then.
            getOpenMember();
            //修改 完善资料
            if(!InterfaceUrl.IsPerfectInfo){
                showNickName("点击完善资料");
                tv_myname.setClickable(true);
            }
        }else {
            // Signed-out state: the name becomes a login prompt and every profile and membership
            // field is cleared or hidden, so nothing from a previous user remains.
            showNickName("点击登录");
            tv_myname.setClickable(true);
            setMessageHint(0);
            iv_pic.setImageResource(R.drawable.userpic);
            // showPhoto with an empty string sets the logo drawable, which replaces the userpic
            // image set on the line above.
            showPhoto("");
            showPhone("");
            showAddress("");
            tv_gradeName.setText("");
            tv_surplustime.setText("");
            tv_starttime.setText("");
            tv_endtime.setText("");
            tv_open.setVisibility(View.GONE);
            tv_renew.setVisibility(View.GONE);
            tv_surplustime.setVisibility(View.GONE);
            // A max and progress of 0 empty the bar; turning off indeterminate mode keeps it from
            // showing an animation instead.
            pb_progressbar.setMax(0);
            pb_progressbar.setProgress(0);
            pb_progressbar.setIndeterminate(false);
            tv_left.setBackground(getResources().getDrawable(R.drawable.shape_left_oval));
            tv_right.setBackground(getResources().getDrawable(R.drawable.shape_left_oval));
        }
        super.onResume();
    }

    /**
     * Any count above zero shows the fixed new-message text; zero or a negative count hides the
     * hint.
     */
    public void setMessageHint(int unReadMsg){
        if(news_hint!=null){
            if (unReadMsg>0){
                news_hint.setVisibility(View.VISIBLE);
                news_hint.setText("您有新消息");
            }else {
                news_hint.setVisibility(View.GONE);
            }
        }
    }
}

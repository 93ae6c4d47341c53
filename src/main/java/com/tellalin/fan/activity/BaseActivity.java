/*
 * Provides a base activity that the app's screens extend. onCreate sets a transparent status bar,
 * records screen metrics, opens a DbHelper and registers the activity for chat SDK events;
 * onDestroy undoes the registration. When a login-state event arrives, the user's name and avatar
 * path are cached and the chat client is logged out. A user_logout event also opens a dialog: one
 * button returns the user to the login screen, and the other logs in again through uploadClick.
 * uploadClick posts the stored credentials to the server, logs into chat, rewrites the local user
 * row and sets the shared IsPerfectInfo flag. permissionRequests and onRequestPermissionsResult
 * share one pending listener and request code 1 to report whether a permission was granted.
 */
package com.tellalin.fan.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.activeandroid.Cache;
import com.loopj.android.jpush.http.AsyncHttpClient;
import com.loopj.android.jpush.http.AsyncHttpResponseHandler;
import com.loopj.android.jpush.http.Base64;
import com.loopj.android.jpush.http.RequestParams;
import com.tellalin.fan.R;
import com.tellalin.fan.ui.activity.user.LoginActivity;
import com.tellalin.fan.application.AccessRecord;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.database.UserEntry;
import com.tellalin.fan.entity.OnBooleanListener;
import com.tellalin.fan.utils.DialogCreator;
import com.tellalin.fan.utils.FileHelper;
import com.tellalin.fan.utils.SharePreferenceManager;
import com.tellalin.fan.utils.ToastUtil;
import com.tellalin.fan.utils.zaixun.Sort;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

public class BaseActivity extends AppCompatActivity {
    /**
     * Stays null until initTitle runs, so subclasses that touch it must call initTitle first.
     */
    public Button mJmui_commit_btn;
    private ImageButton mReturn_btn;
    private TextView mJmui_title_left, mJmui_title_tv;
    /**
     * Shared by the logout event handler, the success branch of uploadClick (which cancels it) and
     * onDestroy (which dismisses it).
     */
    private Dialog dialog;

    /**
     * The screen metric fields below are filled in onCreate, so they read zero until then.
     */
    protected float mDensity;
    protected int mDensityDpi;
    protected int mWidth;
    protected int mHeight;
    protected int mAvatarSize;
    protected float mRatio;

    public DbHelper db;


    /**
     * Only one request can be pending: a second permissionRequests call replaces this listener,
     * and the answer to the first request then goes to the newer listener.
     */
    private OnBooleanListener onPermissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTitle finds its views with findViewById on whatever content is current, so a
        // subclass that sets its own layout must include return_btn, jmui_title_left,
        // jmui_title_tv and jmui_commit_btn, otherwise the lookups return null and initTitle
        // throws.
        setContentView(R.layout.activity_base);
        StatusBarCompat.setStatusBarColor(this, Color.TRANSPARENT);
        // Registering here lets the SDK deliver events to onEventMainThread; it is paired with
        // unRegisterEventReceiver in onDestroy.
        JMessageClient.registerEventReceiver(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mDensity = dm.density;
        mDensityDpi = dm.densityDpi;
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        // Scale factor against a 720x1280 reference, taking the smaller axis; for example
        // 1080x1920 gives min(1.5, 1.5) = 1.5, and 720x1440 gives min(1.0, 1.125) = 1.0.
        mRatio = Math.min((float) mWidth / 720, (float) mHeight / 1280);
        // Converts 50 dp to pixels, for example 150 px at density 3.0.
        mAvatarSize = (int) (50 * mDensity);
        db = new DbHelper(this);
    }

    /**
     * Each flag only turns its view visible and never hides it, so a false flag leaves that view
     * as the layout defines it. s1 shows a back button that finishes the activity, s2 shows the
     * left text, and c shows the commit button with the commit text.
     */
    public void initTitle(boolean s1, boolean s2, String left, String title, boolean c, String commit) {
        mReturn_btn = (ImageButton) findViewById(R.id.return_btn);
        mJmui_title_left = (TextView) findViewById(R.id.jmui_title_left);
        mJmui_title_tv = (TextView) findViewById(R.id.jmui_title_tv);
        mJmui_commit_btn = (Button) findViewById(R.id.jmui_commit_btn);
        if (s1) {
            mReturn_btn.setVisibility(View.VISIBLE);
            mReturn_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (s2) {
            mJmui_title_left.setVisibility(View.VISIBLE);
            mJmui_title_left.setText(left);
        }
        mJmui_title_tv.setText(title);
        if (c) {
            mJmui_commit_btn.setVisibility(View.VISIBLE);
            mJmui_commit_btn.setText(commit);
        }
    }


    /**
     * 点击空白处隐藏软键盘
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches reach here only when no child view handled them; the hide result is returned as
        // consumed, so super is skipped while any view has focus.
        if (getCurrentFocus() != null) {
            return ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 跳转页面并关闭当前页面
     *
     * @param activity
     * @param c
     */
    public void goToActivity(Context activity, Class c) {
        // The activity argument serves only as the Intent's context, and the current activity is
        // always finished after the start.
        Intent intent = new Intent(activity, c);
        startActivity(intent);
        finish();
    }

    public void onEventMainThread(LoginStateChangeEvent event) {
        final LoginStateChangeEvent.Reason reason = event.getReason();
        UserInfo myInfo = event.getMyInfo();
        // For any reason with user info present, the username and avatar path are cached before
        // the chat client logs out. The avatar file is used when it exists on disk, otherwise the
        // FileHelper path for that username.
        if (myInfo != null) {
            File avatar = myInfo.getAvatarFile();
            String path;
            if (avatar != null && avatar.exists()) {
                path = avatar.getAbsolutePath();
            } else {
                path = FileHelper.getUserAvatarPath(myInfo.getUserName());
            }
            SharePreferenceManager.setCachedUsername(myInfo.getUserName());
            SharePreferenceManager.setCachedAvatarPath(path);
            JMessageClient.logout();
        }

        // Only user_logout opens a dialog; other reasons end after the caching and logout above.
        switch (reason) {
            case user_logout:
                dialog = DialogCreator.createLogoutStatusDialog(
                        this, "您的账号在其他设备上登录", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.jmui_cancel_btn:
                                        // Clears the local user table and opens LoginActivity with
                                        // the logout extra, without finishing this activity.
                                        db.deleteAll();
                                        dialog.dismiss();
                                        Intent intent = new Intent();
                                        intent.setClass(BaseActivity.this, LoginActivity.class);
                                        intent.putExtra("logout", true);
                                        startActivity(intent);
                                        break;
                                    case R.id.jmui_commit_btn:
                                        // A positive selectById result means a stored user exists,
                                        // so login is retried with isBase true to keep this
                                        // activity open. The chat login inside uploadClick is
                                        // asynchronous, so getMyInfo can still be null here; in
                                        // that case the dialog is closed later by dialog.cancel()
                                        // in uploadClick's success branch.
                                        if (db.selectById() > 0) {
                                            // Decodes the stored userPassword from Base64, the
                                            // inverse of the encoding uploadClick applies before
                                            // db.insert, so the server receives the plain
                                            // password.
                                            uploadClick(db.getUserInfo().userName, new String(Base64.decode(db.getUserInfo().userPassword.getBytes(), Base64.DEFAULT)), "0", true);
                                            if (JMessageClient.getMyInfo() != null) {
                                                dialog.dismiss();
                                            }
                                        } else {
                                            dialog.dismiss();
                                            Intent intent1 = new Intent();
                                            intent1.setClass(BaseActivity.this, LoginActivity.class);
                                            intent1.putExtra("logout", true);
                                            startActivity(intent1);
                                        }
                                        break;
                                }
                            }
                        });
                // The dialog is 80% of the screen width, for example 864 px on a 1080 px screen.
                dialog.getWindow().setLayout((int) (0.8 * mWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
                // Touching outside cannot close the dialog, so the user has to pick one of its
                // buttons.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Closes any open logout dialog before the window goes away, then stops event delivery.
        if (dialog != null) {
            dialog.dismiss();
        }
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    /**
     * name is the mobile number and psw the plain password. isSendSystemMsg is sent as given, and
     * isBase true keeps this activity open after a successful login.
     */
    public void uploadClick(final String name, final String psw, final String isSendSystemMsg, final boolean isBase) {
        final String interfacename = getResources().getString(R.string.Interface_login);
        String time = Sort.getTime();
        // The signature is built from the same time string that is sent as timestamp, so the two
        // values always match in one request.
        String val = Sort.sort(BaseActivity.this, name, interfacename, time, "");
        String url = InterfaceUrl.fanUrl + interfacename + ".ashx";
        RequestParams rp = new RequestParams();
        try {
            rp.put("mobile", name);
            rp.put("versions", getResources().getString(R.string.verson_movemain));
            rp.put("termType", "2");
            rp.put("timestamp", time);
            rp.put("sign", val);
            rp.put("password", psw);
            rp.put("log", AccessRecord.longitude);
            rp.put("lat", AccessRecord.latitude);
            rp.put("phoneModel", AccessRecord.phonemodel);
            rp.put("networkType", AccessRecord.networkType);
            rp.put("systemVersion", Build.VERSION.RELEASE);
            rp.put("isSendSystemMsg", isSendSystemMsg);
            AsyncHttpClient http = new AsyncHttpClient();
            // The timeout is in milliseconds: 40 seconds.
            http.setTimeout(40 * 1000);
            http.post(url, rp,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                            // A network failure only shows a toast; any logout dialog stays open.
                            ToastUtil.shortToast(BaseActivity.this, "当前网络不佳,请稍后再试!");
                        }

                        @Override
                        public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                            String result = new String(arg2);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Any status other than "1" takes the desc branch; a missing key
                                // throws JSONException, which the catch below turns into a toast.
                                if (jsonObject.getString("status").equals("1")) {
                                    if (dialog != null) {
                                        dialog.cancel();
                                    }
                                    JSONObject objdata = new JSONObject(result);
                                    JSONArray jsonArray = objdata.getJSONArray("data");
                                    // Only the first element of the data array is read.
                                    JSONObject getdata = jsonArray.getJSONObject(0);
                                    String memberId = getdata.getString("memberId");
                                    String mobile = getdata.getString("mobile");
                                    String memberName = getdata.getString("memberName");
                                    String companyName = getdata.getString("companyName");
                                    String hx_memberId = getdata.getString("hx_memberId");//登录聊天的账号
                                    String hx_password = getdata.getString("hx_password");//聊天的密码
                                    String headPIC = getdata.getString("headPIC");
                                    String areaName = getdata.getString("areaName");
                                    String password = new String(Base64.encode(psw.getBytes(), Base64.DEFAULT));//获取输入的密码，并做Base64编码
                                    String gameAD = getdata.getString("viewAD");
                                    String isGo = getdata.getString("isGo");
                                    String identityName = getdata.getString("identityName");//角色
                                    // The chat login finishes later in gotResult, after the local
                                    // database below has already been rewritten.
                                    JMessageClient.login(hx_memberId, hx_password, new BasicCallback() {
                                        @Override
                                        public void gotResult(int status, String desc) {
                                            Log.e("消息列表", JMessageClient.getAllUnReadMsgCount() + "----*****-----");
                                            // Status 0 is success: it broadcasts "CoversationMsg",
                                            // caches the password and avatar path (null when there
                                            // is no avatar file) and adds a UserEntry for this
                                            // username and appKey only if none exists yet.
                                            if (status == 0) {
                                                Intent intent = new Intent();
                                                intent.setAction("CoversationMsg");
                                                sendBroadcast(intent);
                                                SharePreferenceManager.setCachedPsw(psw);
                                                UserInfo myInfo = JMessageClient.getMyInfo();
                                                File avatarFile = myInfo.getAvatarFile();
                                                if (avatarFile != null) {
                                                    SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                                                } else {
                                                    SharePreferenceManager.setCachedAvatarPath(null);
                                                }

                                                String userName = myInfo.getUserName();
                                                String appKey = myInfo.getAppKey();
                                                UserEntry user = UserEntry.getUser(userName, appKey);
                                                if (null == user) {
                                                    UserEntry entry = new UserEntry(userName, appKey);
                                                    entry.save();
                                                }
                                            }
                                        }
                                    });

                                    // The table is cleared before insert, so only the user who
                                    // just logged in remains; the empty string fills one column.
                                    db.deleteAll();

                                    db.insert(memberId, name, password, memberName, headPIC, companyName, hx_memberId, hx_password, "", areaName);
                                    // Sets a static flag shared across the app: "1" gives false,
                                    // and any other value gives true.
                                    if (isGo.equals("1")) {
                                        InterfaceUrl.IsPerfectInfo = false;
                                    } else {
                                        InterfaceUrl.IsPerfectInfo = true;
                                    }
                                    // Non-base calls close the screen after a successful login;
                                    // the retry from the logout dialog passes true and stays.
                                    if (!isBase) {
                                        finish();
                                    }
                                } else {
                                    String error = new JSONObject(result).getString("desc");
                                    ToastUtil.shortToast(BaseActivity.this, error);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.shortToast(BaseActivity.this, "登录失败,请稍后再试!");
                            }
                        }
                    });
        } catch (Exception e) {
            ToastUtil.shortToast(BaseActivity.this, "服务器繁忙,请稍后再试!");
        }
    }


    /**
     * 请求权限方法
     *
     * @param permission
     * @param onBooleanListener
     */
    public void permissionRequests(String permission, OnBooleanListener onBooleanListener) {
        onPermissionListener = onBooleanListener;
        // Below API 23 permissions are granted at install time, so success is reported at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {       //Android6.0及以上动态申请权限
            // Checks the grant against Cache.getContext() rather than this activity.
            if (ContextCompat.checkSelfPermission(Cache.getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                // When the rationale flag is set, false is reported without showing the system
                // prompt.
                if (ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.this,
                        permission)) {
                    //用户曾拒绝过该权限
                    if (onPermissionListener != null) {
                        onPermissionListener.onClick(false);
                    }
                } else {
                    //申请权限
                    ActivityCompat.requestPermissions(BaseActivity.this, new String[]{
                            permission}, 1);
                }
            } else {
                if (onPermissionListener != null) {
                    onPermissionListener.onClick(true);
                }
            }
        } else {                                                    //Android6.0以下直接执行
            if (onPermissionListener != null) {
                onPermissionListener.onClick(true);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first result is checked; an empty array, for example when the prompt is
                // interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //申请成功
                    if (onPermissionListener != null) {
                        onPermissionListener.onClick(true);
                    }
                } else {
                    //申请失败
                    if (onPermissionListener != null) {
                        onPermissionListener.onClick(false);
                    }
                }
                // Code 1 returns without calling super; other codes are passed on to super.
                return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}

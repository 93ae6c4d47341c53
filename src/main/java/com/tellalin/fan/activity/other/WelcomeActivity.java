/*
 * Full-screen launch screen that starts an update check through MyUpdate and fills the shared
 * AccessRecord fields with location, device model, network type, app version and OS version. The
 * LocationTool is kept in a field so that onDestroy can close it. Each lookup has its own
 * try/catch, so a failure in one still lets the others run.
 */
package com.tellalin.fan.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.tellalin.fan.MainActivity;
import com.tellalin.fan.R;
import com.tellalin.fan.ui.activity.user.LoginActivity;
import com.tellalin.fan.activity.my.MyUpdate;
import com.tellalin.fan.application.AccessRecord;
import com.tellalin.fan.utils.zaixun.GetNetype;
import com.tellalin.fan.utils.zaixun.LocationTool;
import com.tellalin.fan.utils.zaixun.ShowToast;

public class WelcomeActivity extends Activity {
    private Context mContext;

    private LocationTool locationtool = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_welcome);
        mContext = this;
        initData();
        // Runs after initData, so the update check is started before the device details are
        // gathered.
        collectAccessRecord();//获取经纬度、手机型号、网络类型、系统版本和APP版本号并赋值
    }

    /**
     * 初始化数据
     */
    private void initData() {
        update();

    }

    /**
     * 升级更新
     */
    private void update() {
        MyUpdate myUpdate = new MyUpdate(this);
        myUpdate.checkUpdateInfo();
    }


    private void goToMainActivity() {
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    private void goToRegisterAndLoginActivity() {
        startActivity(new Intent(mContext, LoginActivity.class));
        finish();
    }

    private void collectAccessRecord() {
        // 定位
        try {
            locationtool = new LocationTool(WelcomeActivity.this);
            if (locationtool != null) {
                // If getLocation or reading its coordinates throws, the catch below sets both
                // coordinates to "".
                Location loca = locationtool.getLocation();
                // Coordinates are stored as strings by concatenating them with "".
                AccessRecord.longitude = "" + loca.getLongitude();
                AccessRecord.latitude = "" + loca.getLatitude();

            } else {

                AccessRecord.longitude = "";
                AccessRecord.latitude = "";
            }
        } catch (Exception e) {
            AccessRecord.longitude = "";
            AccessRecord.latitude = "";
        }

        // 手机型号
        try {
            AccessRecord.phonemodel = android.os.Build.MODEL;
        } catch (Exception e) {
            AccessRecord.phonemodel = "";
        }

        // 网络类型
        try {
            // If this throws, networkType keeps its earlier value and only a toast is shown.
            AccessRecord.networkType = GetNetype
                    .getNetype(WelcomeActivity.this);
        } catch (Exception e) {
            ShowToast.showToast(WelcomeActivity.this, "当前网络不佳，请稍后重试");

        }
        // APP版本号
        AccessRecord.versions = getResources().getString(
                R.string.verson_movemain);

        // 系统版本
        AccessRecord.systemVersion = android.os.Build.VERSION.RELEASE;

    }

    @Override
    public void onDestroy() {
        // Closes the location tool and sets the field to null, so a second pass does nothing.
        if (locationtool != null) {
            locationtool.closeLocation();
            locationtool = null;
        }
        super.onDestroy();
    }


}

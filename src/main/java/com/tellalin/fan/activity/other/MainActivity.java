package com.tellalin.fan.activity.other;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.activity.ChatActivity;
import com.tellalin.fan.activity.ShowSystemHintActivity;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.controller.MainController;
import com.tellalin.fan.utils.DimenUtils;
import com.tellalin.fan.utlis.ThreadUtil;
import com.tellalin.fan.view.MainView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

   public class MainActivity extends BaseActivity{
    private MainView mMainView;
    private MainController mMainController;
    private TextView mAllUnReadMsg;
    public static int width;
    public LinearLayout actionbar_layout_tmp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mMainView = (MainView) findViewById(R.id.main_view);
        mAllUnReadMsg = (TextView) findViewById(R.id.all_unread_number);
        actionbar_layout_tmp = (LinearLayout) findViewById(R.id.actionbar_layout_tmp);
        mMainView.initModule();
        mMainController = new MainController(mMainView,MainActivity.this);
        mMainView.setOnClickListener(mMainController);
        mMainView.setOnPageChangeListener(mMainController);
        width = DimenUtils.initWidth(this);
        getNotificationInfo();
        systemMain();

    }

    /**
     * 通过推送通知进入直接聊天
     */
    private void getNotificationInfo() {
        Intent intent = getIntent();
        String targetId = intent.getStringExtra("targetId");
        String targetAppKey = intent.getStringExtra("targetAppKey");
        String convTitle = intent.getStringExtra("conv_title");
        long groupId = intent.getLongExtra("groupId", 0);

        if (!TextUtils.isEmpty(targetId) || groupId != 0) {
            Intent notificationIntent = new Intent(MainActivity.this, ChatActivity.class);
            if (!TextUtils.isEmpty(targetId)) {
                notificationIntent.putExtra("targetId", targetId);
                notificationIntent.putExtra("targetAppKey", targetAppKey);
            } else if (0 != groupId) {
                notificationIntent.putExtra("groupId", groupId);
            }
            notificationIntent.putExtra("conv_title", convTitle);
            notificationIntent.putExtra("fromGroup", false);
            startActivity(notificationIntent);
        }
    }
    /**
     * 消息监听事件
     *
     */
    public void onEvent(MessageEvent event){
            //提醒消息小数字红点显示
                setUnReadMsg(JMessageClient.getAllUnReadMsgCount());
                Intent in = new Intent();
                in.setAction("MeMsg");
                sendBroadcast(in);
    }
    public void setUnReadMsg(final int count) {
        ThreadUtil.runInUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAllUnReadMsg != null) {
                    if (count > 0) {
                       mAllUnReadMsg.setVisibility(View.VISIBLE);
                    } else {
                       mAllUnReadMsg.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    public FragmentManager getSupportFragmentManger() {
        return getSupportFragmentManager();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        //提醒消息小数字红点显示
            if (db.selectById() > 0) {
                setUnReadMsg(JMessageClient.getAllUnReadMsgCount());
            } else {
                setUnReadMsg(0);
            }

        JCoreInterface.onResume(this);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        mMainController.unregisterBoradcastReceiver();
        super.onDestroy();
    }

    private void systemMain() {
        String getinune = getResources().getString(R.string.isSystemMaintenance);
        String getinuneUrl = InterfaceUrl.fanUrl + getinune + ".ashx";
        //POST请求
        OkHttpUtils.post()//
                .url(getinuneUrl)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                    @Override
                    public void onResponse(String response, int id) {
                        String jSonStr = new String(response);
                        try {
                            JSONObject xObject = new JSONObject(jSonStr);
                            String result = xObject.getString("status");
                            if (result.equals("1")) {
                                String descString = new JSONObject(jSonStr).getString("desc");
                                Intent intent= new Intent(MainActivity.this, ShowSystemHintActivity.class);
                                intent.putExtra("txt", descString);
                                startActivity(intent);
                                MainActivity.this.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 点击返回键: 不在首页时先切回首页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mMainView.getCurrentItem()!=0){
                mMainView.setCurrentItem(0,false);
                return false;
            }
            //按下返回键时请求垃圾回收
            System.gc();
        }
        return super.onKeyDown(keyCode, event);
    }

}

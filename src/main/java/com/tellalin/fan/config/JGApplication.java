/*
 * Application subclass that sets up process-wide services and holds session data in static fields.
 * When the class loads it registers default refresh header and footer factories. attachBaseContext
 * installs extra dex files. onCreate then stores the instance in the static context, installs the
 * shared OkHttp client and creates the notification channel. Push-channel and WeChat registration
 * run only when init() is called. Tokens and one member setting go through SPUtils with the static
 * context, while the user, config and member beans live only in static fields for the life of the
 * process.
 */
package com.tellalin.fan.config;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.danikula.videocache.HttpProxyCacheServer;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.ConfigSystem;
import com.tellalin.fan.entity.MemberShowBean;
import com.tellalin.fan.entity.user.UserDetailsBean;
import com.tellalin.fan.utlis.http.TokenInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class JGApplication extends BaseApplication {
    /**
     * Held only in memory, unlike the tokens written through SPUtils, so a new process starts with
     * it null until setUserTypeBean runs.
     */
    private static UserDetailsBean userTypeBean;
    private static ConfigSystem configSystem;
    /**
     * Assigned in onCreate. getInstance and every static SPUtils accessor read it, so they depend
     * on onCreate having run first.
     */
    public static JGApplication context;
    /**
     * Stays null until init() runs initview.
     */
    public static IWXAPI WX_API;
    public static int allUnReadMsgCount;

    public static synchronized JGApplication getInstance() {
        return context;
    }

    private static MemberShowBean memberShowBean;

    public static int IMAGE_ITEM_ADD = -1;
    private static final String JCHAT_CONFIGS = "JChat_configs";
    public static final String CONV_TITLE = "conv_title";
    /**
     * 1 * 60 * 1000 = 60000 milliseconds.
     */
    public static long millisUntilFinished = 1 * 60 * 1000;//倒数时间

    public static String timeId = "";
    //        上下刷新
    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {//设置全局的头部创建器
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Runs inside the factory, so the black and white primary colours are applied to
                // each layout that receives a default header rather than once globally.
                layout.setPrimaryColorsId(R.color.black, android.R.color.white);//全局设置主题颜色
                ClassicsHeader header = new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);//指定为经典Header
                return header;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {//设置全局的底部创建器
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                ClassicsFooter footer = new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);//指定为经典Footer
                return footer;
            }
        });
    }

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String WECHAT_APPID = "YOUR_WECHAT_APP_ID";

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * A put under an existing key replaces the Activity stored there, and HashMap is not
     * synchronised.
     */
    public static Map<String, Activity> mActivityViews = new HashMap<String, Activity>();
    public static String PICTURE_DIR = "sdcard/JChatDemo/pictures/";
    public String THE_BROCHURE() {
        // Goes through getInstance() instead of this, so it depends on onCreate having stored the
        // static instance before it is called.
        return getInstance().getExternalFilesDir("") + "/风机圈/";//宣传单路径
    }

    public String SDPATH() {
        return getInstance().getExternalFilesDir("") + "/uploadImage/jqjWastepaper/Images/";
    }

    public static String Tips_Name = "/风机圈/propaganda/";

    public static String FILE_DIR = "sdcard/JChatDemo/recvFiles/";
    public static int indext;

    private String password;
    private String username;
    private HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        // The cast requires the application context to be a JGApplication, which holds when this
        // class is the app's Application.
        JGApplication application = (JGApplication) context.getApplicationContext();
        // Creates the cache server lazily on first call and keeps it on the application, so later
        // callers share the same proxy.
        return application.proxy == null ? (application.proxy = application.newProxy(context)) : application.proxy;
    }

    private HttpProxyCacheServer newProxy(Context context) {
        return new HttpProxyCacheServer(context);
    }

    public static String getRefresh_token() {

        // Stored through SPUtils under the key refresh_token with the static context, not in a
        // field of this class.
        return SPUtils.get(context, "refresh_token", "");
    }

    public static void setRefresh_token(String refresh_token) {
        SPUtils.put(context, "refresh_token", refresh_token);

    }

    public static String getAccess_token() {
        return SPUtils.get(context, "access_token", "");
    }

    public static void setAccess_token(String access_token) {
        SPUtils.put(context, "access_token", access_token);
    }


    public static UserDetailsBean getUserTypeBean() {
        return userTypeBean;
    }

    public static void setUserTypeBean(UserDetailsBean userTypeBean) {
        JGApplication.userTypeBean = userTypeBean;
    }

    public static ConfigSystem getConfigSystem() {
        return configSystem;
    }

    public static void setConfigSystem(ConfigSystem configSystem) {
        JGApplication.configSystem = configSystem;
    }

    public static MemberShowBean getMemberShowBean() {
        return memberShowBean;
    }

    public static void setMemberShowBean(MemberShowBean memberShowBean) {
        JGApplication.memberShowBean = memberShowBean;
    }


    public static String getMemberSupplyDemand() {
        return SPUtils.get(context, "memberSupplyDemand", "");
    }

    public static void setMemberSupplyDemand(String type) {
        SPUtils.put(context, "memberSupplyDemand", type);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate so the steps below and every static accessor see the
        // instance.
        context = this;
        // Installs the shared client before app code can issue requests through OkHttpUtils.
        setOkHttpUtils();

        createNotificationChannel();

    }

    /**
     * Not called from onCreate; until a caller runs it, WX_API stays null and register is never
     * invoked on the push service.
     */
    public void init() {
        initview();
        initCloudChannel(context);
    }


    private void initCloudChannel(Context applicationContext) {
        // init also runs in createNotificationChannel during onCreate. Here it precedes register,
        // whose result arrives asynchronously in the callback and is only logged, so a failure
        // does not stop the channel registrations below.
        PushServiceFactory.init(applicationContext);
        PushServiceFactory.getCloudPushService().register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i("init cloudchannel success");

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtils.i("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });

//================其他推送平台注册方法====================================================================
        // 注册小米通道
        MiPushRegister.register(applicationContext, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        // 注册华为通道
        HuaWeiRegister.register(this);
        // 注册vivo推送
        VivoRegister.register(applicationContext);
        // 注册oppo推送
        OppoRegister.register(applicationContext, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");

    }

    private void createNotificationChannel() {
        // 在Android的版本号大于等于26的时候必须设置
        // 创建NotificationChannel
        if (Build.VERSION.SDK_INT >= 26) {
            // Reached only on API 26 and above, where NotificationChannel exists; older versions
            // skip the block and get no channel.
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notifications must name channel id "1" to be posted to this channel; IMPORTANCE_HIGH
            // allows sound and heads-up display.
            NotificationChannel mNotificationChannel = new NotificationChannel("1", "notification channel", NotificationManager.IMPORTANCE_HIGH);

            // 配置Channel的描述信息，可以在系统设置中看到的
            mNotificationChannel.setDescription("notification description");

            // 配置是否启用指示灯
            mNotificationChannel.enableLights(true);

            // 配置指示灯灯光的颜色
            mNotificationChannel.setLightColor(Color.RED);

            // 配置是否启用vibration
            mNotificationChannel.enableVibration(true);

            // 配置vibration patter，通知到来时，以什么样的频率震动
            long[] vibrationPattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
            // Android reads the array as alternating off and on durations, starting with a pause:
            // 100 ms off, 200 on, 300 off and so on, 2800 ms in all.
            mNotificationChannel.setVibrationPattern(vibrationPattern);

            // 给当前Channel注册
            mNotificationManager.createNotificationChannel(mNotificationChannel);
        }

        // Outside the version check, so push initialisation runs on every API level during
        // onCreate.
        PushServiceFactory.init(this);
    }

    private void setOkHttpUtils() {
        // Sets 10000 ms connect and read timeouts and adds TokenInterceptor to every request made
        // with this client. Redirects are not followed, including those between HTTP and HTTPS, so
        // callers receive 3xx responses unchanged.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new TokenInterceptor())
                .followRedirects(false)
                .followSslRedirects(false)
                .build();
        OkHttpUtils.initClient(client);
    }

    private void initview() {
        // Creates the API object and registers the app id; the boolean returned by registerApp is
        // not checked.
        WX_API = WXAPIFactory.createWXAPI(this, WECHAT_APPID);
        WX_API.registerApp(WECHAT_APPID);
    }

    @Override
    public void attachBaseContext(Context base) {//支持多个.dex文件
        // Called before super.attachBaseContext and before onCreate, so classes in secondary dex
        // files can be loaded by the time onCreate runs.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }
}

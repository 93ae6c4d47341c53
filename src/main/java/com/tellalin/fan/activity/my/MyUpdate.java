/*
 * Runs at app start: asks the server whether a newer build exists, can download and install it,
 * and then sends the user to the intro screen, an automatic login, or the main screen. CheckUpdate
 * posts this build's version string in the background and stores the reply in versionResponse. Its
 * onPostExecute splits the reply on ";" into versionInfo and either shows the update notice or
 * goes straight to isJudgeLogin. A download runs on a worker thread that writes one fixed file and
 * reports through mHandler on the UI thread, which moves the progress bar and, at the end, checks
 * and installs the package. When no update is offered, or the user postpones or mutes it, control
 * passes to isJudgeLogin, and most of its routes finish the host Activity.
 */
package com.tellalin.fan.activity.my;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.loopj.android.jpush.http.AsyncHttpClient;
import com.loopj.android.jpush.http.AsyncHttpResponseHandler;
import com.loopj.android.jpush.http.Base64;
import com.loopj.android.jpush.http.RequestParams;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.other.ActivitActivity;
import com.tellalin.fan.ui.activity.user.LoginActivity;
import com.tellalin.fan.MainActivity;
import com.tellalin.fan.application.AccessRecord;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.database.UserEntry;
import com.tellalin.fan.utils.PreferencesUtils;
import com.tellalin.fan.utils.SharePreferenceManager;
import com.tellalin.fan.utils.ToastUtil;
import com.tellalin.fan.view.HorizontalProgressBarWithNumber;
import com.tellalin.fan.utils.zaixun.HttpsUtil;
import com.tellalin.fan.utils.zaixun.Sort;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：更新工具
 */
public class MyUpdate {

    /**
     * Host Activity: used to build dialogs and start activities, and finished when the flow
     * navigates away.
     */
    private Activity mContext;
    //保存路径
	private String savePath = Environment.getExternalStorageDirectory()+"/zaixun/";
	/**
	 * The download always goes to this one path and overwrites it, and installApk reads the same
	 * path back.
	 */
	private String saveFileName = savePath + "Fan.apk";
	//进度条与通知UI刷新的handler和msg常量
	private HorizontalProgressBarWithNumber mProgress;
	/**
	 * Message codes that the download thread sends to mHandler.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	/**
	 * Percentage written by the download thread and read by mHandler on the UI thread.
	 */
	private int progress;
	private Thread downLoadThread;
	/**
	 * Set by the cancel button; the download loop checks it only after each chunk is written.
	 */
	private boolean interceptFlag = false;
	private Dialog downloadDialog;
    /**
     * Server reply split on ";": [0] status ("0" means no update, "1" means optional), [1]
     * download URL, [2] notes using "=" as the line break.
     */
    private String[] versionInfo;
    /**
     * Starts as "0", which has no ";", so if the request throws before assigning, onPostExecute
     * treats it as no update.
     */
    private String versionResponse="0";
    /**
     * Holds both the muted-version record and the stored login account.
     */
    private DbHelper db;
    public MyUpdate(Activity context) {
        this.mContext = context;
        db=new DbHelper(mContext);
    }

    /**
     * Entry point; everything else runs from CheckUpdate's result, so call this on the UI thread.
     */
    public void checkUpdateInfo() {
        CheckUpdate checkUpdate = new CheckUpdate();
        checkUpdate.execute();
    }
    /**
     * Version token parsed from the download URL; set before setPermission and saved when the user
     * mutes reminders.
     */
    String versions;//文件名称
    //告诉客户更新内容
    private void showNoticeDialog(int updateStatus,String versionContent,String versionnum) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		String str=versionContent;
		// Each "=" becomes a line break, e.g. "Fix login=New menu" becomes "Fix login\nNew
		// menu\n".
		String [] sourceStrArray=str.split("=");
		String conten="";
		for(int i = 0; i<sourceStrArray.length;i++){
			conten+=sourceStrArray[i]+"\n";
		}
		builder.setTitle("软件版本更新");
		builder.setCancelable(false);
		builder.setMessage(conten);
		// Only status 1 offers postpone and mute. Any other non-zero status leaves only the
		// immediate-update button on a non-cancelable dialog.
		if(updateStatus==1){//状态为1时允许以后更新或不再提醒
				builder.setNeutralButton("以后更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						isJudgeLogin();
					}
				});
				builder.setPositiveButton("不再提醒", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Replaces the record under "2" with this version token. CheckUpdate looks
						// the token up with db.getVersion and skips the dialog when it gets a
						// non-empty id.
						db.deleteversion("2");
						db.insertversion("2",versionnum);
						isJudgeLogin();
					}
				});
		}
		
		builder.setNegativeButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// This button is the only way into the download.
				showDownloadDialog();
			}
		});
		AlertDialog noticeDialog = builder.create();
		noticeDialog.show();
	}



    /**
     * From API 23, when write permission is missing, it either opens this app's settings page
     * (when the rationale flag is true) or requests the permission with code 1. In every case it
     * then shows the notice dialog right away, without waiting for the user's answer.
     */
    private void setPermission() {
        //Android 6.0 之后
        if (Build.VERSION.SDK_INT >= 23) {
            //检查是否有写入文件的权限
            int check = mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT >= 23 && check != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mContext,"请允许权限进行下载安装！",Toast.LENGTH_LONG).show();
                //用户曾拒绝过该权限
                boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(mContext,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (showRequestPermission){
                    //跳到权限设置界面
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                    mContext.startActivity(intent);
                }else {
                    //申请写入SD卡的权限
                    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(mContext, permissions, 1);
                }

            }
        }

        // Integer.parseInt needs a numeric status field; a non-numeric one throws
        // NumberFormatException here on the UI thread.
        showNoticeDialog(Integer.parseInt(versionInfo[0]), versionInfo[2], versions);
    }


    //下载apk
	private void showDownloadDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件版本更新");
		builder.setCancelable(false);
		//给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.progress, null);
		// mProgress must be set before downloadApk starts, because mHandler updates it on every
		// DOWN_UPDATE.
		mProgress = (HorizontalProgressBarWithNumber) v.findViewById(R.id.progress);
		builder.setView(v);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				downloadDialog.dismiss();
				// The flag stops the worker after its current chunk, and System.exit(0) then ends
				// the whole process, so cancelling quits the app instead of going on to login.
				interceptFlag = true;
				System.exit(0);
			}
		});
		downloadDialog = builder.create();
		downloadDialog.show();
		 
		downloadApk();
	}
	
	/**
	 * Body of downLoadThread: streams versionInfo[1] into saveFileName and reports progress
	 * through mHandler.
	 */
	private Runnable mdownApkRunnable = new Runnable()
	{
		
		@Override
		public void run()
		{
			try
			{
				URL url = new URL(versionInfo[1]);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				// getContentLength returns -1 when the server sends no length.
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				
				File file = new File(savePath);
				if (!file.exists())
				{
					// Creates the folder first, because the FileOutputStream below fails if the
					// parent directory is missing.
					file.mkdirs();
				}
				String apkFile = saveFileName;
				File ApkFile = new File(apkFile);
				// Opening the stream truncates any earlier download at the same path.
				FileOutputStream fos = new FileOutputStream(ApkFile);
				
				int count = 0;
				byte[] buf = new byte[1024];
				
				while (true)
				{
					int numread = is.read(buf);
					count += numread;
					// Worked value: 512000 of 1024000 bytes gives (512000/1024000)*100 = 50.
					progress = (int) (((float) count / length) * 100);
					//更新进度
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					// read returns -1 at end of stream, which sends DOWN_OVER and leaves the loop.
					// A DOWN_UPDATE has already gone out for that pass.
					if (numread <= 0)
					{
						//下载完成通知安装
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					fos.write(buf, 0, numread);
					
					// Leaving here sends no DOWN_OVER, so a cancelled download is never installed.
					if (interceptFlag)
					{
						break;
					}
				}
				fos.close();
				is.close();
				
			} catch (MalformedURLException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				// Dialog and toast work must run on the UI thread. After this failure the flow
				// stops and does not go on to login.
				mContext.runOnUiThread(new Runnable() {

					@Override
					public void run()
					{
						downloadDialog.dismiss();
						ToastUtil.shortToast(mContext, "更新失败，请联系客服：0000-00000000");
					}
				});
				e.printStackTrace();
			}
		}
	};
	
	private void downloadApk()
	{
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so
	 * MyUpdate must be built on the UI thread for setProgress and installApk to run there.
	 */
	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			// 正在下载
				switch (msg.what) 
				{
				case DOWN_UPDATE:
					mProgress.setProgress(progress);
					break;
				// 下载完成
				case DOWN_OVER:
					if (downloadDialog!=null&&downloadDialog.isShowing())
					{
						downloadDialog.dismiss();
					}
					installApk();
					break;
				default:
					break;
				}
		}

		
	};
	
	
	private void installApk() {

		File apkfile = new File(saveFileName);

		// A missing file returns without any message.
		if (!apkfile.exists()) {
			return;
		}
		// A package whose name or signatures differ from this app is deleted and not offered for
		// install.
		if (!isSignedAsThisApp(apkfile)) {
			apkfile.delete();
			ToastUtil.shortToast(mContext, "更新失败，请联系客服：0000-00000000");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(apkfile);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkfile);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		mContext.startActivity(intent);

	}

	//检查安装包与当前应用的包名和签名是否一致
	private boolean isSignedAsThisApp(File apkfile) {
		// Fails early when the archive cannot be parsed, has no signatures, or has another package
		// name. Otherwise Arrays.equals compares both signature arrays element by element, in
		// order.
		PackageManager pm = mContext.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !mContext.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

    /**
     * doInBackground only fetches and stores the reply in versionResponse and returns null. All
     * decisions are made in onPostExecute on the UI thread.
     */
    private class CheckUpdate extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                String url = InterfaceUrl.fanUrl + "getUpdate.ashx";
                Map<String, Object> keys = new HashMap<String, Object>();
                keys.put("verson_movemain", mContext.getString(R.string.verson_movemain));
                versionResponse=HttpsUtil.HttpsPost(url, HttpsUtil.prepareParam(keys));//获取更新信息
                Log.e("下载更新", versionResponse + "-----****------");
            }catch (Exception e){}
            return null;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(String s) {
            // A null or empty reply, or one with no ";", is handled the same as "no update".
            if (versionResponse==null||versionResponse.equals("")||!versionResponse.contains(";")){
                isJudgeLogin();
            }else {
                versionInfo =versionResponse.split(";");
                if(!versionInfo[0].equals("0")) { //0:不需要更新
                    String downurl = versionInfo[1].toLowerCase();
                    // Trace: ".../Fan_2.1.zip" is lowercased, the part from the last "/" is
                    // "/fan_2.1.zip", and removing ".zip" leaves "/fan_2.1". Because the text is
                    // lowercased first, the "/Fan_" replacement does not match.
                    String versionValues = downurl.substring(downurl.lastIndexOf("/"),downurl.length()).replace("/Fan_","").replace(".zip","");
                    String result=db.getVersion(versionValues).id;
                    Log.e("下载更新", result + "---versionValues-----");
                    // Only a version with no stored record reaches the permission check and the
                    // notice dialog.
                    if(result==null||result.equals("")) {
                            versions=versionValues+"";
                            setPermission();
                    }else {
                        isJudgeLogin();
                    }
                }else {
                    isJudgeLogin();
                }
            }
        }

        @Override
        protected void onCancelled() {
        }
    }



    //判断登陆
    private void isJudgeLogin() {
        // The "First" key being absent marks the first launch, which goes to the intro instead of
        // login.
        if (!PreferencesUtils.isContains(mContext,"First")){ //判断是否为第一次进入
            saveFlag();
        }else {
            // A positive count means a stored account exists, so login is tried with its name and
            // password.
            if(db.selectById() > 0) {
                String pw = db.getUserInfo().userPassword;
                String userName=db.getUserInfo().userName;
                uploadClick(userName,pw);
            }else{
                // Waits 2000 ms on a Timer thread, then opens MainActivity and finishes the host.
                new Timer().schedule(new TimerTask() {
                    public void run() {
                        mContext.startActivity(new Intent(mContext, MainActivity.class));
                        mContext.finish();
                    }
                }, 2000);
            }
        }

    }

    //存储标识

    private void saveFlag() {
        // Writing "First" makes isJudgeLogin skip the intro on later launches.
        PreferencesUtils.putString(mContext, "First", "1");
        mContext.startActivity(new Intent(mContext, MyIntroduceActivity.class).putExtra("First", true));
        mContext.finish();
    }

    //登录
    private void uploadClick( final String userName,final String password) {
        String termType = "2"; //安卓
        String p = mContext.getResources().getString(R.string.Interface_login);
        String timestamp = Sort.getTime();
        //按首字母排列后的参数拼接(用户名+方法名+时间戳)
        String params = Sort.sort(mContext, userName, p, timestamp, "");
        final String url = InterfaceUrl.fanUrl + p + ".ashx";
        final AsyncHttpClient client = new AsyncHttpClient();
        RequestParams parms = new RequestParams();
        try {
            parms.put("mobile", userName);
            parms.put("versions", mContext.getResources().getString(R.string.verson_movemain));
            parms.put("termType", termType);
            parms.put("timestamp", timestamp);
            parms.put("sign", params);
            // The stored password is Base64-encoded and is decoded before sending. Invalid Base64
            // throws and is caught by the outer catch.
            parms.put("password", new String(Base64.decode(password.getBytes(), Base64.DEFAULT)));
            parms.put("log", AccessRecord.longitude);
            parms.put("lat", AccessRecord.latitude);
            parms.put("phoneModel", AccessRecord.phonemodel);
            parms.put("networkType", AccessRecord.networkType);
            parms.put("systemVersion", android.os.Build.VERSION.RELEASE);
            parms.put("isSendSystemMsg", "0");
            client.post(url, parms, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String str = new String(responseBody);
                    try {

                        // Status "1" means success. The body is parsed again for each access.
                        if (new JSONObject(str).getString("status").equals("1")) {
                            JSONObject info = new JSONObject(str).getJSONArray("data").getJSONObject(0);
                            String stuId = info.getString("memberId");
                            // The value is unused, but getString throws JSONException when the key
                            // is missing, which sends control to the catch below.
                            info.getString("mobile");
                            String sname = info.getString("memberName");
                            String cname = info.getString("companyName");
                            String hxmemberid = info.getString("hx_memberId");
                            String hxpassword = info.getString("hx_password");
                            String headPIC = info.getString("headPIC");
                            String areaname = info.getString("areaName");
                            final String pp = password;
                            String isgo = info.getString("isGo");
                            String isviewAD=info.getString("viewAD");
                            String setType=info.getString("setType");
                            String btnText=info.getString("btnText");
                            String btnUrl=info.getString("btnUrl");
                            String mobileShop=info.getString("mobileShop");
                            String shareTitle=info.getString("shareTitle");
                            String shareDesc=info.getString("shareDesc");
                            info.getString("identityName");

                            // Replaces every stored account with this one and keeps the
                            // still-encoded password pp.
                            db.deleteAll();
                            db.insert(stuId, userName, pp, sname, headPIC, cname, hxmemberid, hxpassword, "", areaname);
                            // The chat login is asynchronous, and the navigation below does not
                            // wait for it. On status 0 it caches the password and avatar path and
                            // saves a UserEntry once per userName and appKey pair.
                            JMessageClient.login(hxmemberid, hxpassword, new BasicCallback() {
                                @Override
                                public void gotResult(int status, String desc) {
                                    if (status == 0) {
                                        // 缓存密码。这里只是存本地密码。
                                        SharePreferenceManager.setCachedPsw(pp);
                                        UserInfo myInfo = JMessageClient.getMyInfo();
                                        File avatar = myInfo.getAvatarFile();
                                        if (avatar != null) {
                                            SharePreferenceManager.setCachedAvatarPath(avatar.getAbsolutePath());
                                        } else {
                                            SharePreferenceManager.setCachedAvatarPath(null);
                                        }
                                        String userName = myInfo.getUserName();
                                        String appKey = myInfo.getAppKey();
                                        if (UserEntry.getUser(userName, appKey) == null) {
                                            UserEntry user = new UserEntry(userName, appKey);
                                            user.save();
                                        }
                                    }
                                }
                            });
                            //存储是否填写过
                            if (isgo.equals("1")) {
                                InterfaceUrl.IsPerfectInfo = false;
                            } else {
                                InterfaceUrl.IsPerfectInfo = true;
                            }
                            //广告显示
                            if (isviewAD.equals("1")){
                                if (setType.equals("1")){
                                    Intent intent1=new Intent(mContext, ActivitActivity.class);
                                    intent1.putExtra("tag","1");
                                    intent1.putExtra("btnText","分享");
                                    // Appends the userId of the account that was just inserted.
                                    intent1.putExtra("mobileShop",mobileShop+db.getUserInfo().userId);
                                    intent1.putExtra("shareTitle",shareTitle);
                                    intent1.putExtra("shareDesc",shareDesc);
                                    mContext.startActivity(intent1);
                                    mContext.finish();
                                }else if (setType.equals("2")){
                                    Intent intent2=new Intent(mContext, ActivitActivity.class);
                                    intent2.putExtra("tag","2");
                                    intent2.putExtra("btnText","去支付");
                                    mContext.startActivity(intent2);
                                    mContext.finish();
                                }else  if (setType.equals("3")){
                                    Intent intent3=new Intent(mContext, ActivitActivity.class);
                                    intent3.putExtra("tag","3");
                                    intent3.putExtra("btnText","去支付");
                                    mContext.startActivity(intent3);
                                    mContext.finish();
                                }else if (setType.equals("4")){
                                    Intent intent4=new Intent(mContext, ActivitActivity.class);
                                    intent4.putExtra("tag","4");
                                    intent4.putExtra("btnText",btnText);
                                    intent4.putExtra("btnUrl",btnUrl);
                                    intent4.putExtra("mobileShop",mobileShop+db.getUserInfo().userId);
                                    intent4.putExtra("shareTitle",shareTitle);
                                    intent4.putExtra("shareDesc",shareDesc);
                                    mContext.startActivity(intent4);
                                    mContext.finish();
                                }else if (setType.equals("5")){
                                    Intent intent5=new Intent(mContext, ActivitActivity.class);
                                    intent5.putExtra("tag","5");
                                    intent5.putExtra("btnText",btnText);
                                    intent5.putExtra("btnUrl",btnUrl);
                                    intent5.putExtra("mobileShop",mobileShop+db.getUserInfo().userId);
                                    intent5.putExtra("shareTitle",shareTitle);
                                    intent5.putExtra("shareDesc",shareDesc);
                                    mContext.startActivity(intent5);
                                    mContext.finish();
                                }else {
                                    Intent intent0=new Intent(mContext, ActivitActivity.class);
                                    intent0.putExtra("tag","0");
                                    mContext.startActivity(intent0);
                                    mContext.finish();
                                }
                            }else if (isviewAD.equals("0")){
                                new Timer().schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        Intent intent=new Intent(mContext, MainActivity.class);
                                        mContext.startActivity(intent);
                                        mContext.finish();
                                    }
                                },500);

                            }
                        } else {
                            // The desc value is unused, but reading it throws if the key is
                            // missing.
                            new JSONObject(str).getString("desc");
                            // Clears the stored account before asking the user to log in again.
                            db.deleteAll();
                            LoginFailureHint();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unparseable JSON gives a toast only, and no navigation follows.
                        ToastUtil.shortToast(mContext,"登录失败,请稍后再试!");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // A network failure gives a toast only, and the host Activity stays open.
                    ToastUtil.shortToast(mContext,"请检查是否有网络或重新启动应用!");
                }
            });
        } catch (Exception e) {
            ToastUtil.shortToast(mContext,"服务器繁忙,请稍后再试!");
        }
    }

    /**
     * "验证" finishes the host and opens LoginActivity; "取消" only finishes the host.
     */
    private void LoginFailureHint() {
        AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(mContext);
        dialogBuilder.setTitle("验证失败");
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage("请重新验证您的登录信息！");
        dialogBuilder.setNegativeButton("验证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mContext.startActivity(new Intent(mContext,LoginActivity.class));
                mContext.finish();
            }
        });
        dialogBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mContext.finish();
            }
        });
        dialogBuilder.create().show();
    }
}

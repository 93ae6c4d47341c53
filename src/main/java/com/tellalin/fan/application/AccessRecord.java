/*
 * Holds app-wide static strings that describe the app version, terminal type, device, network and
 * location, all empty at first except termType.
 */
package com.tellalin.fan.application;

import android.app.Application;

/**
 * 用于接口的数据访问
 * 
 */
public class AccessRecord extends Application {

	public static String versions = "";//应用版本号

	public static String termType = "安卓";//终端类型

	public static String phonemodel = "";//机型
	public static String systemVersion = "";//手机系统版本
	public static String networkType = "";//当前网络类型

	public static String longitude = "";//经度
	public static String latitude = "";//纬度
}

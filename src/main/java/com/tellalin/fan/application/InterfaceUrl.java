package com.tellalin.fan.application;

import android.app.Application;

/**
 * 接口的路径
 * 
 */
public class InterfaceUrl extends Application {
	/**
	 * Base for every request URL; the interface name and ".ashx" are appended to it, so it must
	 * end with a slash. The system property "fan.baseUrl" (the backend replacement on this
	 * machine) takes its place where it is set.
	 */
	public static String fanUrl = System.getProperty("fan.baseUrl", "https://api.example:451/");

	public static String isViewExtendImg;//横幅

	/**
	 * Defaults to true, so the edit screen opens until the flag is cleared.
	 */
	public static boolean IsPerfectInfo=true;//用户是否完善信息   true 完善了

}

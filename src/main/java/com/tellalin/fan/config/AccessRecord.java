/*
 * Holds an access-record keep limit and mutable static device-info strings, each starting empty.
 */
package com.tellalin.fan.config;

import android.app.Application;

public class AccessRecord extends Application {
    // 访问记录
    public static final int LOG_MAX_KEEP_TIME = 5;
    public static String networkType = "";//网络类型
    public static String phonemodel = "";//机型
    public static String systemVersion = "";// 当前系统的版本
}

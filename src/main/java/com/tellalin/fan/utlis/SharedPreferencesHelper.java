/*
 * Wraps one app-wide SharedPreferences file, opened once in a static initializer, behind static
 * save/get pairs for flags, a timestamp, an int code and two strings. Every save goes through
 * edit().apply(), so later gets in this process see the value at once while the disk write
 * finishes in the background. Each get returns a fixed default when nothing has been stored under
 * its key.
 */
package com.tellalin.fan.utlis;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellalin.fan.config.JGApplication;

/**
 * SharedPreferences工具类,封装一次,以便简化调用形式,不用每次要保存或获取某个值的时候都要重新声明SharedPreferences
 */
public class SharedPreferencesHelper {

    /**
     * Opened at class load from JGApplication.context, so that context must be set before any
     * method here is first called, or class initialization fails.
     */
    private static final SharedPreferences sp;

    private static final String KEY_SPS_NAME = "SharedPreferences_name";
    private static final String KEY_REGISTRATION_ID = "key_registration_id";
    private static final String KEY_OLD_AND_NEW = "key_old_and_new";
    /**
     * The key string ends with a space; saved authority flags are found only under that exact
     * string, so editing it would leave them unreadable.
     */
    private static final String KEY_AUTHORITY = "key_authority ";
    private static final String KEY_POWER_PERMISSION = "key_Power_permission";
    private static final String KEY_PRIVACY_AGREEMENT_CODE = "key_privacy_Agreement_Code";
    private static final String KEY_UPLOAD_ADDRESS = "key_upload_Address";
    private static final String KEY_UPLOAD_PROJECT_NAME = "key_upload_Project_Name";


    static {
        sp = JGApplication.context.getSharedPreferences(KEY_SPS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The banner methods take the key from the caller, so the file can hold one flag and one time
     * per caller-chosen key; a key never saved reads as false.
     */
    public static void saveBannerView(String key, boolean isNoBunnerView) {
        sp.edit().putBoolean(key, isNoBunnerView).apply();
    }

    public static Boolean getBannerView(String key) {
        return sp.getBoolean(key, false);
    }

    /**
     * The Long is unboxed by putLong, so passing null throws NullPointerException.
     */
    public static void saveBannerViewTime(String key, Long time) {
        sp.edit().putLong(key, time).apply();
    }

    /**
     * Returns 0 when no time was saved for the key.
     */
    public static Long getBannerViewTime(String key) {
        return sp.getLong(key, 0);
    }

    public static void saveRegistrationId(boolean isRegistrationId){
        sp.edit().putBoolean(KEY_REGISTRATION_ID,isRegistrationId).apply();
    }

    public static Boolean getRegistrationID(){
        return sp.getBoolean(KEY_REGISTRATION_ID,false);
    }

    public static void saveOldAndNew(boolean isOld){
        sp.edit().putBoolean(KEY_OLD_AND_NEW,isOld).apply();
    }

    public static Boolean getOldAndNew(){
        return sp.getBoolean(KEY_OLD_AND_NEW,false);
    }

    public static void saveAuthority(boolean load){
        sp.edit().putBoolean(KEY_AUTHORITY,load).apply();
    }

    public static Boolean getAuthority(){
        return sp.getBoolean(KEY_AUTHORITY,false);
    }


    public static void savePowerPermission(boolean powerPermission){
        sp.edit().putBoolean(KEY_POWER_PERMISSION,powerPermission).apply();
    }

    /**
     * Unlike the other flags, this one reads as true before any save.
     */
    public static Boolean getPowerPermission(){
        return sp.getBoolean(KEY_POWER_PERMISSION,true);
    }

    public static void savePrivacyAgreementCode(int resultCode){
        sp.edit().putInt(KEY_PRIVACY_AGREEMENT_CODE, resultCode).apply();
    }

    /**
     * Reads 0 until a result code has been saved.
     */
    public static int getPrivacyAgreementCode(){
        return sp.getInt(KEY_PRIVACY_AGREEMENT_CODE,0);
    }

    public static void saveUploadAddress(String address){
        sp.edit().putString(KEY_UPLOAD_ADDRESS, address).apply();
    }

    /**
     * Both upload strings read back as an empty string when unset, not null.
     */
    public static String getUploadAddress(){
        return sp.getString(KEY_UPLOAD_ADDRESS,"");
    }

    public static void saveUploadProjectName(String projectName){
        sp.edit().putString(KEY_UPLOAD_PROJECT_NAME, projectName).apply();
    }

    public static String getUploadProjectName(){
        return sp.getString(KEY_UPLOAD_PROJECT_NAME,"");
    }


}

/*
 * Keeps a local SQLite copy of the signed-in user's profile and a table of version strings. The
 * user table is read by column position, so the column order in onCreate is part of the contract:
 * _id is 0, userId is 1, name is 2, and so on up to areaName at 10. Most methods open the
 * database, do one query or write, and close it, so each call stands alone. select() is the
 * exception and leaves its Cursor open for the caller. Any schema version change drops both tables
 * and every stored row.
 */
package com.tellalin.fan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tellalin.fan.model.UserInfoModel;
import com.tellalin.fan.model.Version;

import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "yarn_user_db";
    /**
     * Raising this triggers onUpgrade, which discards the existing data rather than migrating it.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "yarn_user_info";
    public static final String ID = "_id";
    public static final String USER_ID = "userId";

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuffer sb = new StringBuffer();
        sb.append("create table ");
        sb.append(TABLE_NAME);
        // _id autoincrements from 1, which deleteAll relies on when it matches _id>0.
        sb.append("(" + ID + " integer primary key autoincrement,");
        sb.append(" userId text,");
        sb.append(" name text,");
        sb.append(" password text,");
        sb.append(" realname text,");
        sb.append(" headPic text,");
        sb.append(" company_Name text,");
        sb.append(" hx_memberId text,");
        sb.append(" hx_password text,");
        sb.append(" query_addressbook text,");
        sb.append(" areaName text");
        sb.append(");");
        db.execSQL(sb.toString());
        // The second table maps version strings to ver_id. insertversion can also set ver_id
        // explicitly.
        StringBuffer verysb = new StringBuffer();
        verysb.append("create table ");
        verysb.append("chek_versionnum");
        verysb.append("(" + "ver_id" + " integer primary key autoincrement,");
        verysb.append(" version text");
        verysb.append(");");
        db.execSQL(verysb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql = " DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(sql);
        String sql2 = " DROP TABLE IF EXISTS " + "chek_versionnum";
        db.execSQL(sql2);
        onCreate(db);
    }

    /**
     * Returns the number of user rows. The sort order does not affect the count.
     */
    public int selectById() {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.query(TABLE_NAME, null, null, null, null, null, " " + ID + " desc");
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Rows come newest first by _id. The caller owns the Cursor and must close it.
     */
    public Cursor select() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, " " + ID + " desc");
        return cursor;
    }

    /**
     * 查询数据库
     */
    public UserInfoModel getUserInfo() {
        UserInfoModel userInfo = new UserInfoModel();
        SQLiteDatabase database = getReadableDatabase();
        // No order is given, so the row read is whichever one SQLite returns first, not
        // necessarily the newest.
        Cursor cursor = database.query(TABLE_NAME, null, null, null, null, null, null, null);
        cursor.moveToPosition(0);
        // With no rows, the model is returned with its fields as the constructor left them.
        if (cursor.getCount() > 0) {
            cursor.getString(0);
            // Indexes follow the column order in onCreate, from 1 for userId through 10 for
            // areaName.
            userInfo.userId = cursor.getString(1);
            userInfo.userName = cursor.getString(2);
            userInfo.userPassword = cursor.getString(3);
            userInfo.realname = cursor.getString(4);
            userInfo.headPic = cursor.getString(5);
            userInfo.company_Name = cursor.getString(6);
            userInfo.hx_memberId = cursor.getString(7);
            userInfo.hx_password = cursor.getString(8);
            userInfo.query_addressbook = cursor.getString(9);
            userInfo.areaName = cursor.getString(10);
        }
        cursor.close();
        database.close();
        return userInfo;
    }

    public List<UserInfoModel> getAllUserInfo() {
        List<UserInfoModel> list = new ArrayList<UserInfoModel>();
        SQLiteDatabase database = getReadableDatabase();
        // Newest row first by _id. Only userId is filled in each model.
        Cursor cursor = database.query(TABLE_NAME, null, null, null, null, null, " " + ID
                + " desc");
        int count = cursor.getCount();
        for (int i = 0; i < count; i++) {
            cursor.moveToPosition(i);
            UserInfoModel userInfo = new UserInfoModel();
            userInfo.userId = cursor.getString(1);
            list.add(userInfo);
        }
        cursor.close();
        database.close();
        return list;
    }

    public long insert(String userId, String name, String pwd, String realname, String headPic, String company_Name,
                       String hx_memberId, String hx_password, String query_addressbook, String areaName) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(USER_ID, userId);
        values.put("name", name);
        values.put("password", pwd);
        values.put("realname", realname);
        values.put("headPic", headPic);
        values.put("company_Name", company_Name);
        values.put("hx_memberId", hx_memberId);
        values.put("hx_password", hx_password);
        values.put("query_addressbook", query_addressbook);
        values.put("areaName", areaName);
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
        long result = database.insert(TABLE_NAME, null, values);
        database.close();
        return result;
    }

    public void delete(int id) {
        SQLiteDatabase database = getWritableDatabase();
        // Deletes one user row by its _id, not by userId.
        database.delete(TABLE_NAME, "_id=?", new String[]{Integer.toString(id)});
        database.close();
    }

    public void deleteAll() {
        SQLiteDatabase database = getWritableDatabase();
        // Every autoincrement _id is at least 1, so this condition matches all user rows.
        database.delete(TABLE_NAME, "_id>?", new String[]{"0"});
        database.close();
    }

    public void update(String userId, String name, String pwd, String realname, String headPic, String company_Name,
                       String hx_memberId, String hx_password, String query_addressbook, String areaName) {
        SQLiteDatabase database = getWritableDatabase();
        String[] args = {userId};
        ContentValues values = new ContentValues();
        values.put(USER_ID, userId);
        values.put("name", name);
        values.put("password", pwd);
        values.put("realname", realname);
        values.put("headPic", headPic);
        values.put("company_Name", company_Name);
        values.put("hx_memberId", hx_memberId);
        values.put("hx_password", hx_password);
        values.put("query_addressbook", query_addressbook);
        values.put("areaName", areaName);
        // Matches on userId, so every row with that id is overwritten. No row is added when none
        // matches.
        database.update(TABLE_NAME, values, USER_ID + "=?", args);
    }

    public Version getVersion(String version) {
        Version ver = new Version();
        SQLiteDatabase database = getReadableDatabase();
        String[] args = {version};
        // Looks up the ver_id for an exact version string. Only ver_id is selected, so column 0 is
        // that id.
        Cursor cursor = database.query("chek_versionnum", new String[]{"ver_id"},
                "version" + "=?", args, null, null, null, null);
        cursor.moveToPosition(0);
        // If no row matches, ver.id keeps whatever Version's constructor set.
        if (cursor.getCount() > 0) {
            cursor.getString(0);
            ver.id = cursor.getString(0);
        }
        cursor.close();
        database.close();
        return ver;
    }

    public long insertversion(String id, String version) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        // The caller supplies ver_id. Inserting an id that already exists breaks the primary key,
        // so insert returns -1.
        values.put("ver_id", id);
        values.put("version", version);
        long result = database.insert("chek_versionnum", null, values);
        database.close();
        return result;
    }

    public void deleteversion(String id) {
        SQLiteDatabase database = getWritableDatabase();
        // Deletes by ver_id, the key that insertversion was given.
        database.delete("chek_versionnum", "ver_id=?", new String[]{id});
        database.close();

    }
}

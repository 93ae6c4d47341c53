/*
 * Keeps a per-device record of chat users in its own SQLite database, chat_users_db, and takes the
 * context from ActiveAndroid's Cache.getContext(). getUser and save each open a fresh helper and
 * connection and close them before returning. Rows hold only the two strings, so getUser rebuilds
 * an entry from its own arguments once a match exists.
 */
package com.tellalin.fan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.Cache;

/**
 * A chat user known on this device, one per user name and app key, stored in the local
 * chat_users table.
 */
public class UserEntry {
    private static final String TABLE = "chat_users";

    public String username;
    public String appKey;

    public UserEntry(String username, String appKey) {
        this.username = username;
        this.appKey = appKey;
    }

    /** The stored entry for this user name and app key, or null. */
    public static UserEntry getUser(String username, String appKey) {
        SQLiteDatabase db = new Helper(Cache.getContext()).getReadableDatabase();
        Cursor cursor = db.query(TABLE, null, "Username=? AND AppKey=?",
                new String[]{username, appKey}, null, null, null, "1");
        // The returned entry is built from the arguments, not read back from the row.
        UserEntry user = cursor.moveToFirst() ? new UserEntry(username, appKey) : null;
        cursor.close();
        db.close();
        return user;
    }

    /** Stores this entry. */
    public void save() {
        SQLiteDatabase db = new Helper(Cache.getContext()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Username", username);
        values.put("AppKey", appKey);
        // Nothing checks for an existing row, so saving the same pair twice stores two rows;
        // getUser still reports a single match.
        db.insert(TABLE, null, values);
        db.close();
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Schema version 1 with an empty onUpgrade, so raising the version would leave the
            // table as it is.
            super(context, "chat_users_db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The column names match the Username and AppKey keys used by getUser and save.
            db.execSQL("create table " + TABLE
                    + "(_id integer primary key autoincrement, Username text, AppKey text)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

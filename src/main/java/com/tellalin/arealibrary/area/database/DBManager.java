/*
 * Opens or creates a SQLite file in the app's database directory. If the zx_linkage table is
 * missing or empty, it fills that table in one transaction by walking the JSON area tree
 * recursively. The whole-country row "1" is the root; each JSON level becomes the next leval with
 * its parent's code as parentId. Callers must call openDatabase before getDatabase, and close it
 * with closeDatabase.
 */
package com.tellalin.arealibrary.area.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.tellalin.arealibrary.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The area database of the old pickers: table zx_linkage (id, name, parentId, leval, sort), where
 * leval 0 is the whole country, 1 the provinces, 2 the cities and 3 the counties. It is built once,
 * on first open, from the area list that the current pickers read (res/raw/area_data.json).
 */
public class DBManager {

    private static final String DB_NAME = "area_linkage.db";
    private final Context context;
    private SQLiteDatabase database;

    public DBManager(Context context) {
        // The application context is preferred so that the manager does not keep an Activity
        // alive; the original context is used only when none exists.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void openDatabase() {
        File file = context.getDatabasePath(DB_NAME);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        database = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The table is refilled when it does not exist or has no rows, so a fill that was rolled
        // back is retried on the next open.
        boolean fresh = DatabaseUtils.queryNumEntries(database, "sqlite_master", "type=? and name=?", new String[]{"table", "zx_linkage"}) == 0
                || DatabaseUtils.queryNumEntries(database, "zx_linkage") == 0;
        if (fresh) {
            fill(database);
        }
    }

    /**
     * Returns null until openDatabase has run.
     */
    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void closeDatabase() {
        // Does nothing when the database was never opened or is already closed.
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    private void fill(SQLiteDatabase db) {
        // Table creation and all inserts share one transaction; on any failure endTransaction
        // rolls everything back, so the table is left empty or absent, never half filled.
        db.beginTransaction();
        try {
            db.execSQL("create table if not exists zx_linkage (id text primary key, name text, parentId text, leval text, sort integer)");
            insert(db, "1", "全国", "0", 0, 0);
            InputStream in = context.getResources().openRawResource(R.raw.area_data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            add(db, new JSONArray(out.toString("UTF-8")), "1", 1);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Any read, parse or database error becomes an unchecked exception, so openDatabase
            // fails instead of returning with no data.
            throw new IllegalStateException("area data could not be read", e);
        } finally {
            db.endTransaction();
        }
    }

    private void add(SQLiteDatabase db, JSONArray areas, String parentId, int level) throws Exception {
        for (int i = 0; i < areas.length(); i++) {
            JSONObject area = areas.getJSONObject(i);
            // Sort counts down by position, so the first of three siblings gets 3, then 2, then 1.
            insert(db, area.getString("code"), area.getString("name"), parentId, level, areas.length() - i);
            JSONArray children = area.optJSONArray("children");
            if (children != null) {
                // Recursion gives each child level parent level + 1, so provinces, cities and
                // counties get 1, 2 and 3 when the data nests three deep.
                add(db, children, area.getString("code"), level + 1);
            }
        }
    }

    private static void insert(SQLiteDatabase db, String id, String name, String parentId, int level, int sort) {
        ContentValues v = new ContentValues();
        v.put("id", id);
        // UTF-8 bytes, as the pickers read names (getBlob)
        v.put("name", name.getBytes(StandardCharsets.UTF_8));
        v.put("parentId", parentId);
        v.put("leval", String.valueOf(level));
        v.put("sort", sort);
        // SQLiteDatabase.insert returns -1 on a constraint error instead of throwing, so a
        // repeated code keeps only its first row.
        db.insert("zx_linkage", null, v);
    }
}

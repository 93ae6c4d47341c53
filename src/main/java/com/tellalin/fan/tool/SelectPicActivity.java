/*
 * Starts the system picker when the screen is first created. When the pick returns,
 * onActivityResult copies the chosen content into a cache file, then sets exactly one result and
 * finishes on every path.
 */
package com.tellalin.fan.tool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks one picture from the gallery and hands back a local copy's path under "zxw_fan"
 * (RESULT_OK); a cancelled pick answers RESULT_CANCELED.
 */
public class SelectPicActivity extends Activity {

    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation. After a recreate the picker is already open and its result
        // still arrives, so launching again would stack a second picker.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data can be null when the pick is cancelled, so the Uri is read only after that check. A
        // null Uri falls to the cancelled branch.
        Uri uri = data == null ? null : data.getData();
        if (requestCode == PICK && resultCode == RESULT_OK && uri != null) {
            File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            // Copies the content through an 8 KB buffer until read returns -1. Both streams close
            // even when a read or write fails, and any exception becomes RESULT_CANCELED.
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                setResult(RESULT_OK, new Intent().putExtra("zxw_fan", file.getAbsolutePath()));
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        // Reached on every path, so the caller always gets one result and this screen never stays
        // open.
        finish();
    }
}

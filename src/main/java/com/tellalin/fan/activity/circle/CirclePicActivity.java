/*
 * Forwards to ImagePreActivity and closes itself at once, turning the comma-joined bigImgList
 * extra into the string list that screen reads, with ID as the start position.
 */
package com.tellalin.fan.activity.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tellalin.fan.ui.activity.other.ImagePreActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The old screens' picture viewer: "bigImgList" (addresses joined by ",") from picture "ID" on,
 * shown by the current picture viewer.
 */
public class CirclePicActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String list = getIntent().getStringExtra("bigImgList");
        // A missing extra gives an empty list. "a,b" gives [a, b], and split drops trailing empty
        // pieces, so "a,b," also gives two.
        ArrayList<String> images = new ArrayList<>(Arrays.asList(list == null ? new String[0] : list.split(",")));
        startActivity(new Intent(this, ImagePreActivity.class)
                .putExtra("imagePosition", getIntent().getIntExtra("ID", 0))
                .putStringArrayListExtra("imageList", images));
        // Finishing right after the start keeps this screen out of the back stack.
        finish();
    }
}

/*
 * Callback that receives the clicked view together with its item position.
 */
package com.elvaza.framelibrary.banner;

import android.view.View;

public interface OnItemClickListener {
    void itemClick(View view, int position);
}

/*
 * Contract that reports an item count and returns a view for each position, given an earlier view.
 */
package com.elvaza.framelibrary.banner;

import android.view.View;

public interface IBannerAdapter {

    View getView(int position,View convertView);

    int getCount();
}

// Stand-in for com.youth.banner 1.4 (not served): the listener of a tap on a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

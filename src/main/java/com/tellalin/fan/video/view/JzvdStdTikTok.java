/*
 * Adapts JzvdStd to a feed that shows one video per page. init hides the bars once. Every
 * changeUiTo* override first lets JzvdStd apply its own layout and then calls
 * setAllControlsVisiblity, so the parent's choices are overwritten on each state change. The seven
 * arguments are, in JzvdStd's order: top bar, bottom bar, start button, loading spinner, poster,
 * bottom progress bar and retry layout.
 */
package com.tellalin.fan.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

/**
 * Player for a full-page video feed: no top or bottom control bars, the picture fills the page,
 * a tap on the picture pauses or resumes, and the start button is shown only while paused or
 * stopped.
 */
public class JzvdStdTikTok extends JzvdStd {

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Hides the bars at creation; the overrides below keep them hidden after each state
        // change.
        topContainer.setVisibility(GONE);
        bottomContainer.setVisibility(GONE);
        bottomProgressBar.setVisibility(GONE);
        // FIT_CENTER keeps the whole poster visible, with bars around it, instead of cropping it.
        posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * A tap on the picture toggles playing and pause instead of showing the control bars.
     */
    @Override
    public void onClickUiToggle() {
        // Taps in any other state, such as preparing, complete or error, do nothing.
        if (state == STATE_PLAYING) {
            mediaInterface.pause();
            onStatePause();
        } else if (state == STATE_PAUSE) {
            mediaInterface.start();
            onStatePlaying();
        }
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        // Idle: start button and poster only.
        setAllControlsVisiblity(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
        // Preparing: spinner over the poster.
        setAllControlsVisiblity(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        // Playing: nothing covers the picture.
        setAllControlsVisiblity(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        setAllControlsVisiblity(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setAllControlsVisiblity(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        setAllControlsVisiblity(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
        setAllControlsVisiblity(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        // Error: only the retry layout is shown, so the user can load the video again.
        setAllControlsVisiblity(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
    }
}

/*
 * A layout that switches between a loading progress bar and one icon showing either play or stop.
 * The children are resolved once inflation finishes. Each show method sets the visibility of both
 * children, so only one of them is visible and the calls can come in any order.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.R;

/**
 * 播放状态视图：加载、播放和停止
 */
public class PlayerStatesView extends RelativeLayout {
    /**
     * 播放按钮图片
     */
    private int playIconRes = R.drawable.fx_sv_music_icon_play_54x54;
    /**
     * 停止按钮图片
     */
    private int stopIconRes = R.drawable.fx_sv_music_icon_stop_54x54;
    /**
     * 加载进度条
     */
    private ProgressBar progressBar;
    /**
     * 播放和停止按钮
     */
    private ImageView statesIcon;

    public PlayerStatesView(Context context) {
        super(context);
    }

    public PlayerStatesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerStatesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only XML inflation triggers this, so a view built in code keeps null children and the show
     * methods change nothing.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressBar = (ProgressBar) findViewById(R.id.fx_player_progress_view);
        statesIcon = (ImageView)findViewById(R.id.fx_player_states_view);
    }

    /**
     * The icon is set to GONE, not INVISIBLE, so it takes no space while loading.
     */
    public void showLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(VISIBLE);
        }
        if (statesIcon != null) {
            statesIcon.setVisibility(GONE);
        }
    }

    /**
     * Each child is null-checked separately, so a layout lacking one id still updates the other.
     */
    public void showStopIcon() {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        if (statesIcon != null) {
            statesIcon.setVisibility(VISIBLE);
            statesIcon.setImageResource(stopIconRes);
        }
    }

    /**
     * Like showStopIcon, but it sets the play image.
     */
    public void showPlayIcon() {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        if (statesIcon != null) {
            statesIcon.setVisibility(VISIBLE);
            statesIcon.setImageResource(playIconRes);
        }
    }
}

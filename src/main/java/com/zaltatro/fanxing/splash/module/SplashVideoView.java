/*
 * Plays the splash video on a SurfaceView above the window, with a transparent surface and the
 * volume set to 0 whenever the surface is created. The owner calls setPlayerListener, then
 * preLoad, then play. The listener wrapper resizes the view when the player is prepared, scaling
 * the video to cover the screen while keeping its aspect ratio. release() drops the player, after
 * which every other call does nothing.
 */
package com.zaltatro.fanxing.splash.module;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.splash.player.MediaPlayerLoader;
import com.zaltatro.fanxing.splash.player.PlayerListener;
import com.zaltatro.fanxing.splash.player.PlayerLoader;

import java.io.IOException;

/**
 * 用于闪屏页面播放视频
 */
public class SplashVideoView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Null after release(); every method checks it before use.
     */
    private MediaPlayerLoader player;


    public SplashVideoView(Context context) {
        this(context, null);
    }

    public SplashVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private void init() {
        player = new MediaPlayerLoader();

        // Puts the surface above the window so the video is visible; the transparent format and
        // background keep unfilled areas see-through.
        setZOrderOnTop(true);
        setZOrderMediaOverlay(false);
        getHolder().addCallback(this);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        setBackgroundColor(Color.TRANSPARENT);

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (player != null) {
            // The player is attached to the surface only once the surface exists; before that it
            // has no display.
            player.setVolume(0);
            player.setDisplay(surfaceHolder);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        Logger.debug("VideoPlayDrawer", "surfaceChanged() called with: holder = [" + surfaceHolder + "], format = [" + i + "], width = [" + i1 + "], height = [" + i2 + "]");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Logger.debug("VideoPlayDrawer", "surfaceDestroyed() called with: holder = [" + surfaceHolder + "]");
    }


    /**
     * Any IOException from loading reaches the caller, which handles the failure.
     */
    public void preLoad(String fileAbsolutePath, boolean autoPrepare) throws IOException {
        Logger.debug("VideoPlayDrawer", "preLoad() called with: fileAbsolutePath = [" + fileAbsolutePath + "], prepareAsync = [" + autoPrepare + "]");
        if (player != null) {
            player.load(fileAbsolutePath, autoPrepare);
        }
    }

    public void release() {
        Logger.debug("VideoPlayDrawer", "release() called");
        if (player != null) {
            player.release();
            player = null;
        }

    }

    public void play() {
        Logger.debug("VideoPlayDrawer", "play() called");
        if (player != null) {
            player.start();
        }
    }

    public void setPlayerListener(PlayerListener listener) {

        if (player != null) {
            // Wraps the caller's listener so that the view is resized before onPrepared is passed
            // on.
            player.setListener(new PlayerListener(listener) {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    resizeVideoView(mediaPlayer, SplashVideoView.this);
                    super.onPrepared(mediaPlayer);
                }
            });
        }

    }

    /**
     * Forwards the flag to the player's pause method.
     */
    public void setMuted(boolean muted) {
        if (player != null) {
            player.pause(muted);
        }
    }

    /**
     * Scales the video to cover the screen with its aspect ratio kept. For example, a 1080x1920
     * video (ratio 1.78) on a 1080x2400 screen (ratio 2.22) fills the height: 2400 x 1350, with
     * offsetX 135 and offsetY 0. A relatively taller video fills the width instead.
     */
    public void resizeVideoView(MediaPlayer player, View target) {
        if (player == null || target == null) {
            return;
        }
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        int screenHeight = DisplayUtils.getScreenHeight(getContext());
        // videoHeight * 1 is an int, and dividing by the float width gives a fractional ratio.
        float videoRatio = videoHeight * 1 / (float) videoWidth;
        int finalVideoWidth;
        int finalVideoHeight;
        float screenRatio = screenHeight * 1.f / (float) screenWidth;

        if (screenRatio > videoRatio) {
            //全屏模式，宽度放大
            finalVideoHeight = screenHeight;
            finalVideoWidth = (int) (finalVideoHeight / videoRatio);
        } else {
            finalVideoWidth = screenWidth;
            finalVideoHeight = (int) (finalVideoWidth * videoRatio);
        }
        int offsetX = (finalVideoWidth - screenWidth) / 2;
        int offsetY = (finalVideoHeight - screenHeight) / 2;
        Logger.debug("VideoPlayDrawer", "resizeVideoView() called" + " videoWidth:" + videoWidth + " videoHeight:" + videoHeight + " screenWidth:" + screenWidth + " screenHeight:" + screenHeight + " finalVideoWidth:" + finalVideoWidth + " finalVideoHeight:" + finalVideoHeight + " offsetX:" + offsetX + " offsetY:" + offsetY);
        layoutVideo(target, finalVideoWidth, finalVideoHeight, offsetX, offsetY);
    }


    /**
     * Sets the view size first. It shifts the view left and up by the overflow only when the
     * FrameLayout gravity has no centring bits; with centred gravity, as the activity sets, the
     * layout centres the view itself.
     */
    private void layoutVideo(View targetView, int width, int height, int offsetX, int offsetY) {
        if (targetView == null) {
            return;
        }
        //如果有要求居中，可以进行偏移，也可以选择在FrameLayout.LayoutParams中设置

        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        targetView.setLayoutParams(layoutParams);
        boolean layoutOffset = false;
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            if ((frameLayoutParams.gravity & Gravity.CENTER) == 0) {
                layoutOffset = true;
            }
        }
        if (layoutOffset) {
            if (offsetX > 0) {
                // A negative shift moves the view by half the overflow, so the crop is split
                // equally between both sides.
                targetView.offsetLeftAndRight(-offsetX);
            }
            if (offsetY > 0) {
                targetView.offsetTopAndBottom(-offsetY);
            }
        }


    }
}

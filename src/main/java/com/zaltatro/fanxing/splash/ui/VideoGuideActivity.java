/*
 * Plays a full-screen guide video and then moves on to the main frame. onPrepared scales the video
 * to cover the screen and starts it. Completion, the skip button, a finish-background click and
 * any setup or player error all end in exitGuide, which marks the guide done in preferences, sets
 * a result and finishes. finish is overridden to start MainFrameNavigator with guideEnabled, which
 * turns false on skip, error or setup failure. The back key is swallowed.
 */
package com.zaltatro.fanxing.splash.ui;

import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.VideoView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.bus.BusRegistry;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameNavigator;

@PageInfoAnnotation(id = 743187055)
public class VideoGuideActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, View.OnClickListener {
    public void clearState() {

    }

    private GuideVideoView videoView;
    private View skipView;
    private ImageView placeHolderView;
    private ImageView finishBgView;
    /**
     * Set when playback starts; stays 0 if the video was never prepared, in which case
     * reportPlayTime reports the raw current time.
     */
    private long videoStartTime;
    /**
     * Passed to MainFrameNavigator on finish; only completion or a finish-background click leaves
     * it true.
     */
    private boolean guideEnabled = true;

    private void guideEnd() {
        // exitGuide calls this on each of its paths, so the preference under this key is false
        // once the guide ends.
        SpHelper.put(getApplicationContext(), "version_544_video_guide", Boolean.valueOf(false));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BusRegistry.getInstance().register(this);
        super.onCreate(savedInstanceState);

        try {
            // Window features must be requested before setContentView, which is why this runs
            // first; a failure only leaves the window non-fullscreen.
            setFullScreen();
            hideSystemUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.fx_video_guide_activity);


        initViews();
    }

    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | uiOptions);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (finishBgView != null) {
            finishBgView.setImageResource(0);
        }
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed with no action, so the page is left only through skip, the video's
            // end or an error.
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                break;
        }
        return super.handleKeyDown(keyCode, event);
    }

    private void initViews() {
        skipView = findViewById(R.id.fx_skip_tv);
        skipView.setOnClickListener(this);

        videoView = (GuideVideoView) findViewById(R.id.fx_video_view);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);

        String guideVideoPath = "";
        try {
            videoView.setZOrderMediaOverlay(false);
            videoView.getHolder().setFormat(PixelFormat.TRANSPARENT);
            videoView.setBackgroundColor(0);
            videoView.setVideoPath(guideVideoPath);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("VideoGuideActivity", "guideVideo exist exception, " + guideVideoPath);
            // If the video can't be set up the guide exits at once; the early return leaves
            // finishBgView and placeHolderView null, which the later null checks allow for.
            guideEnabled = false;
            exitGuide();
            return;
        }

        finishBgView = (ImageView) findViewById(R.id.fx_finish_bg_iv);
        placeHolderView = (ImageView) findViewById(R.id.fx_place_holder);
    }

    private void exitGuide() {
        guideEnd();
        // The result is set before finish so the launching activity receives it.
        setResult(301);
        finish();
    }

    private void setFullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onClick(View view) {
        final int i = view.getId();
        if (i == R.id.fx_skip_tv) {
            guideEnabled = false;
            // Play time is reported on skip and on completion, not on error.
            reportPlayTime();
            exitGuide();
        } else if (i == R.id.fx_finish_bg_iv) {
            exitGuide();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs for every finish, so whichever path ends the guide, the main frame is opened next.
        MainFrameNavigator.start(this, false, guideEnabled);
    }

    private void finishPlayback() {
        Logger.debug("VideoGuideActivity", "makeSomeButtonGone");
        clearState();
        exitGuide();
    }

    private void reportPlayTime() {
        long playTime = DisplayUtils.getCurrentTime() - videoStartTime;
        StatisticsReporter.onEvent(this, "video_guide_play_time", "" + playTime);
        Logger.debug("VideoGuideActivity", "video play time = " + playTime);
    }

    private void adjustVideoLayout(MediaPlayer mp, VideoView videoView) {
        if (mp == null || videoView == null) {
            return;
        }
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        int screenWidth = DisplayUtils.getScreenWidth(this);
        int screenHeight = DisplayUtils.getScreenHeight(this);

        int finalW = screenWidth;
        int finalH = screenHeight;

        // Scales the video to cover the screen: on a 1080x1920 screen a 720x1080 video first gives
        // height 1620, too short, so it is scaled by height to 1280x1920 and shifted left by 100
        // to centre it.
        if (videoWidth < screenWidth) {//宽度小于屏幕宽度
            finalH = (int) ((1f * screenWidth / videoWidth) * videoHeight);
            if (finalH < screenHeight) {//按照屏幕宽度放大， 高度依然小于屏幕高度
                finalW = (int) ((1f * screenHeight / videoHeight) * videoWidth);
                finalH = screenHeight;
            }
        } else {//宽度大于屏幕宽度
            // A 1920x1080 video on the same screen becomes about 3413x1920, shifted left by about
            // 1166; a video at least as wide and as tall as the screen gets exactly the screen
            // size.
            if (videoHeight < screenHeight) {//宽度大于屏幕，高度小于屏幕
                finalW = (int) ((1f * screenHeight / videoHeight) * videoWidth);
                if (finalW < screenWidth) {
                    finalH = (int) ((1f * screenWidth / finalW) * screenHeight);
                    finalW = screenWidth;
                }
            }
        }

        // Half the overflow on each axis, used to centre the oversized view; zero when it matches
        // the screen.
        int offsetX = (finalW - screenWidth) / 2;
        int offsetY = (finalH - screenHeight) / 2;
        setViewSize(videoView, finalW, finalH, offsetX, offsetY);
        setViewSize(finishBgView, finalW, finalH, offsetX, offsetY);
    }

    private void setViewSize(View view, int width, int height, int transX, int transY) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
        // Only positive offsets are applied, so a view no larger than the screen is left where it
        // is.
        if (transX > 0) {
            view.setTranslationX(-transX);
        }

        if (transY > 0) {
            view.setTranslationY(-transY);
        }
    }

    private void bindInfoListener(MediaPlayer mp, GuideVideoView videoView) {
        if (mp == null || videoView == null) {
            return;
        }
        mp.setOnInfoListener((mediaPlayer, i, i1) -> {
            // The placeholder image covers the view until the first video frame renders, then is
            // hidden.
            if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && placeHolderView != null) {
                placeHolderView.setVisibility(View.GONE);
            }
            return true;
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.debug("VideoGuideActivity", "onCompletion");
        reportPlayTime();
        finishPlayback();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.debug("VideoGuideActivity", "onError");
        guideEnabled = false;
        exitGuide();
        // Returning true marks the error as handled, so the player doesn't also call onCompletion.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.debug("VideoGuideActivity", "onPrepared");
        if (videoView != null) {
            Logger.debug("VideoGuideActivity", "onPrepared: mGuideVideoView.start()");
            adjustVideoLayout(mp, videoView);
            bindInfoListener(mp, videoView);

            videoView.requestFocus();
            videoView.start();
            // Taken after start so reportPlayTime measures from the start of playback.
            videoStartTime = DisplayUtils.getCurrentTime();
            Logger.debug("VideoGuideActivity", "video start time = " + videoStartTime);
        }
    }
}

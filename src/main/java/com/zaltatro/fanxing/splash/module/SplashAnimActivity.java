/*
 * Shows a splash screen over a layered SplashDrawView and closes it through a single
 * finishRunnable on SplashHandler2's main-looper handler. onCreate adds the logo layer and
 * schedules a fallback close, then either calls showSplash at once (SplashManager has already
 * ended) or waits for the state listener. showSplash picks a video, an image or both, builds the
 * layers and, once content starts, reschedules the close for the entity's show time. A click, the
 * orientation trigger, a video error or missing content each cancel and repost finishRunnable.
 * finish() then reports the video result and passes showMain to MainFrameLauncher.
 */
package com.zaltatro.fanxing.splash.module;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.utils.BitmapScaler;
import com.zaltatro.fanxing.allinone.common.utils.SVLightModeHelper;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameLauncher;
import com.zaltatro.fanxing.shortvideo.song.helper.NavigationColorHelper;
import com.zaltatro.fanxing.splash.entity.ISplashImageEntity;
import com.zaltatro.fanxing.splash.entity.RealTimeSplashEntity;
import com.zaltatro.fanxing.splash.player.PlayerListener;
import com.zaltatro.fanxing.splash.policy.SplashCacheUtils;
import com.zaltatro.fanxing.splash.report.SplashVideoReporter;
import com.zaltatro.fanxing.splash.ui.SplashManager;

import java.io.File;
import java.io.IOException;

@PageInfoAnnotation(id = 654917846)
public class SplashAnimActivity extends BaseActivity implements SplashManager.OrientationCallback {
    FrameLayout container;
    ISplashImageEntity splashEntity;
    SplashDrawView drawView;
    SplashLogoLayer logoLayer;
    SplashCountdownView countdownLayer;
    SplashVideoView videoView;
    private SplashHandler2 splashHandler;
    SplashJumpTipView crossBandLayer;
    private SplashShakeTipView clickTriggerLayer;
    /**
     * Passed to MainFrameLauncher.onSplashFinished in finish(). It is set false on click-through,
     * on the trigger, when there is no entity or content, and when the video fails.
     */
    private boolean showMain = true;
    private boolean videoFailed = false;
    /**
     * Runs when SplashManager changes state before the splash has ended. It re-reads the pending
     * entity, because the one read in onCreate may have been null.
     */
    private SplashManager.SplashStateListener splashListener = new SplashManager.SplashStateListener() {
        @Override
        public void onStateChanged() {
            if (isFinishing()) {
                return;
            }
            splashEntity = SplashManager.getInstance().getPendingEntity();
            showSplash();
        }
    };
    /**
     * The only close path. Every reschedule removes it first, so normally only one is queued; the
     * check skips a second run once finishing has begun.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {

            if (isFinishing()) {
                return;
            }

            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashEntity = SplashManager.getInstance().getPendingEntity();
        NavigationColorHelper.dealSystemNavigationColor(this);
        SVLightModeHelper.setLightMode(this, true);
        setContentView(R.layout.splash_activity);
        ImageView logo = findViewById(R.id.default_logo_view);

        container = findViewById(R.id.main_container);
        splashHandler = new SplashHandler2(null);
        drawView = new SplashDrawView(this);
        drawView.setHandler(splashHandler);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(drawView, params);


        // Clicks are limited to one per second. The tag the view carries decides the action: a
        // SplashCountdownView tag means skip. Otherwise, when the entity is clickable and its
        // trigger type is not 1, a click-through needs either whole-area clicking or the
        // cross-band layer as the tag; it returns result code 1 with the entity in the extra.
        // Either case closes the splash at once.
        drawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!ClickThrottle.tryAcquireEvery1000ms()) {
                    return;
                }

                if (splashEntity != null) {
                    boolean process = false;

                    Object tag = v.getTag(R.id.fa_item_tag);
                    if (tag instanceof SplashCountdownView) {
                        splashEntity.onSplashSkip(getActivity());
                        process = true;
                    } else {
                        if (splashEntity.isClickable() && splashEntity.getTriggerType() != 1) {
                            if (SplashCacheUtils.isWholeAreaClickable() || (tag != null && tag == crossBandLayer)) {
                                process = true;
                                showMain = false;
                                Intent data = new Intent();
                                data.putExtra("result_splash_entity", splashEntity);
                                setResult(1, data);
                            }
                        }
                    }

                    if (process) {
                        if (countdownLayer != null) {
                            countdownLayer.finishCountdown();
                        }

                        if (clickTriggerLayer != null) {
                            clickTriggerLayer.stopShake();
                        }

                        // Removes the pending close before posting, so the timed close cannot run
                        // a second time after this one.
                        splashHandler.removeCallbacks(finishRunnable);
                        splashHandler.post(finishRunnable);

                    }

                }
            }
        });
        // The logo covers the screen until the splash content starts and hideLogo fades it out.
        logoLayer = new SplashLogoLayer(drawView, logo);
        drawView.addLayer(logoLayer, 0);
        drawView.invalidateLayers();

        // Fallback close in case the splash state never arrives. For example, a configured 4000 ms
        // is cut to 2500 ms.
        long duration = FxConfig.getSplashWaitingTime();
        if (duration > 2500L) {
            duration = 2500L;
        }
        splashHandler.postDelayed(finishRunnable, duration);
        // If the splash has already ended, the listener would never fire, so showSplash runs
        // directly.
        if (SplashManager.getInstance().isSplashEnded()) {
            splashEntity = SplashManager.getInstance().getPendingEntity();
            showSplash();
        } else {
            SplashManager.getInstance().addStateListener(splashListener);
        }

    }

    /**
     * Builds and starts the splash for splashEntity. With no entity it clears showMain and closes
     * after 100 ms.
     */
    private void showSplash() {
        if (splashEntity == null) {
            showMain = false;
            splashHandler.removeCallbacks(finishRunnable);
            splashHandler.postDelayed(finishRunnable, 100);
            return;
        }

        // Cancels the fallback close and stops listening, so a later state change cannot run
        // showSplash again.
        splashHandler.removeCallbacks(finishRunnable);
        SplashManager.getInstance().removeStateListener(splashListener);


        // A show time of zero or less falls back to 3000 ms. The countdown length and the close
        // delay both use it.
        long duration = splashEntity.getShowTime() > 0 ? splashEntity.getShowTime() : 3000;
        boolean containsVideo = false;
        File videoFile = null;
        // Only a RealTimeSplashEntity carries a video path; any other entity goes down the image
        // path only.
        if (splashEntity instanceof RealTimeSplashEntity) {
            String localVideoFilePath = ((RealTimeSplashEntity) splashEntity).getLocalVideoFilePath();
            if (!TextUtils.isEmpty(localVideoFilePath
            )) {
                videoFile = new File(localVideoFilePath);
            }
        }


        // The video view is added at index 0 of the container, beneath the draw view added in
        // onCreate.
        if (videoFile != null && videoFile.exists()) {
            SplashVideoReporter.reportStart();
            containsVideo = true;
            //添加视频View
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            videoView = new SplashVideoView(SplashAnimActivity.this);
            videoView.setPlayerListener(new PlayerListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    SplashVideoReporter.reportResult(false, i);
                    videoFailed = true;
                    showMain = false;
                    splashHandler.removeCallbacks(finishRunnable);
                    splashHandler.post(finishRunnable);
                    return super.onError(mediaPlayer, i, i1);
                }

                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                    // On info code 3 it hides the logo, starts the countdown and shake, and
                    // restarts the close timer so the full show time counts from this moment.
                    if (i == 3) {
                        logoLayer.hideLogo();
                        countdownLayer.start();
                        if (clickTriggerLayer != null) {
                            clickTriggerLayer.postShake();
                        }
                        splashHandler.removeCallbacks(finishRunnable);
                        splashHandler.postDelayed(finishRunnable, duration);
                    }
                    return super.onInfo(mediaPlayer, i, i1);
                }
            });
            container.addView(videoView, 0, params);
            // If loading fails, result code -1004 is reported and the splash closes after 100 ms
            // without building any layers.
            try {
                videoView.preLoad(videoFile.getAbsolutePath(), true);
                videoView.play();
            } catch (IOException e) {
                e.printStackTrace();
                SplashVideoReporter.reportResult(false, -1004);
                videoFailed = true;
                showMain = false;
                splashHandler.removeCallbacks(finishRunnable);
                splashHandler.postDelayed(finishRunnable, 100);
                return;
            }
        }

        Bitmap bitmap = null;
        // 无图片路径时沿用视频文件
        File imageFile = videoFile;
        String localFilePath = splashEntity.getLocalFilePath();
        if (!TextUtils.isEmpty(localFilePath)) {
            imageFile = new File(localFilePath);
        }
        if (imageFile != null && imageFile.exists()) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            try {
                bitmap = BitmapScaler.decodeScaled(imageFile.getAbsolutePath(), metrics.widthPixels, metrics.heightPixels);
            } catch (Exception e) {

            }
        }

        // With neither a decodable image nor a video there is nothing to show, so the splash
        // closes after 100 ms.
        if (bitmap == null && !containsVideo) {
            showMain = false;
            splashHandler.removeCallbacks(finishRunnable);
            splashHandler.postDelayed(finishRunnable, 100);
            return;
        }
        // The bitmap goes at layer index 0, the image info at 1 and the countdown at the largest
        // index.
        if (bitmap != null) {
            SplashBitmapView bitmapView = new SplashBitmapView(drawView, bitmap);
            drawView.addLayer(bitmapView, 0);
        }
        SplashImageInfo imageInfo = new SplashImageInfo(drawView);
        drawView.addLayer(imageInfo, 1);
        countdownLayer = new SplashCountdownView(drawView);
        countdownLayer.setDuration(duration);
        drawView.addLayer(countdownLayer, Integer.MAX_VALUE);

        // Trigger type 1 gets the SplashShakeTipView layer. Other types get the cross-band layer,
        // but only when there is cross-band text. Both go to index 0 over video and to 1 over an
        // image.
        if (splashEntity.isClickable()) {

            if (splashEntity.getTriggerType() == 1) {

                clickTriggerLayer = new SplashShakeTipView(drawView, splashEntity, imageInfo);
                drawView.addLayer(clickTriggerLayer, containsVideo ? 0 : 1);

            } else {
                if (!TextUtils.isEmpty(splashEntity.getCrossBandText())) {

                    crossBandLayer = new SplashJumpTipView(drawView, splashEntity, imageInfo);
                    drawView.addLayer(crossBandLayer, containsVideo ? 0 : 1);

                }
            }

        }

        drawView.invalidateLayers();
        splashEntity.onSplashViewShow(getActivity());
        // Starts the orientation listener whose callback is onTriggered.
        SplashManager.getInstance().startOrientationListener(this);

        // Runs on the next animation frame, after the layers are in place. Without video it starts
        // the countdown here; with video that happens in onInfo. It then schedules the close after
        // the show time.
        drawView.postOnAnimation(new Runnable() {
            @Override
            public void run() {

                if (isFinishing() || isDestroyed()) {
                    return;
                }

                if (videoView == null) {
                    logoLayer.hideLogo();
                    countdownLayer.start();
                    if (clickTriggerLayer != null) {
                        clickTriggerLayer.postShake();
                    }
                }

                splashHandler.postDelayed(finishRunnable, duration);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return drawView.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPageInit() {
        super.onPageInit();
    }

    @Override
    public void finish() {
        if (videoView != null) {
            videoView.setMuted(true);
            if (!videoFailed) {
                SplashVideoReporter.reportResult(true, 0);
            }
        }
        if (clickTriggerLayer != null) {
            clickTriggerLayer.stopShake();
        }
        if (splashHandler != null) {
            splashHandler.removeCallbacks(finishRunnable);
        }


        super.finish();
        MainFrameLauncher.onSplashFinished(this, false, showMain);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (splashHandler != null) {
            splashHandler.release();
        }
        SplashManager.getInstance().release();
        if (videoView != null) {
            videoView.release();
        }
        if (drawView != null) {
            drawView.release();
        }
    }


    @Override
    public boolean interceptKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    @Override
    public void onTriggered() {
        if (splashEntity != null && splashEntity.isClickable()) {
            SplashShakeTipView shakeTipView = clickTriggerLayer;
            if (shakeTipView != null && shakeTipView.isVisible()) {
                int triggerType = splashEntity.getTriggerType();
                if (triggerType == 1) {
                    showMain = false;
                    Intent data = new Intent();
                    data.putExtra("result_splash_entity", splashEntity);
                    setResult(1, data);
                } else {
                    return;
                }

                if (countdownLayer != null) {
                    countdownLayer.finishCountdown();
                }

                if (shakeTipView != null) {
                    shakeTipView.stopShake();
                }
                splashHandler.removeCallbacks(finishRunnable);
                splashHandler.post(finishRunnable);
            }
        }
    }

}

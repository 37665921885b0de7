/*
 * Extends the default widget: on each data change it parses the float frame's contentData JSON
 * into a guess and writes it to the subtitle, over the text the parent just set. setCycling starts
 * or stops a main-thread Runnable that flips showingStatus, rewrites the subtitle and reschedules
 * itself every 3000 ms until removed. reset and setCycling(false) remove the pending Runnable.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.watch.liveroom.ui.LiveRoomUi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPFloatFrameEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.base.MPSuspendWidgetHost;

/**
 * The widget's guess kind (float frame content type 1): the frame's title, and the guess of its
 * content data, the red side's opinion and tickets against the blue side's. While several mini
 * programs run (cycling), the subtitle alternates every 3 s between the guess and its status text.
 */
public class MPSuspendMultiGameGuessWidgetDelegate extends MPSuspendDefaultWidgetDelegate {

    private static final long CYCLE_INTERVAL = 3000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MPFloatFrameEntity.MPFloatFrameContentEntity guess;
    /**
     * Holds setCycling's last value, so a repeated call with the same value neither restarts the
     * timer nor resets the display.
     */
    private boolean cycling;
    private boolean showingStatus;

    private final Runnable cycleRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick flips the state: after setCycling(true) the subtitle shows the guess at 0
            // s, the status at 3 s and the guess again at 6 s.
            showingStatus = !showingStatus;
            showGuess();
            handler.postDelayed(this, CYCLE_INTERVAL);
        }
    };

    public MPSuspendMultiGameGuessWidgetDelegate(Activity context, MediaManager mediaManager, MPSuspendWidgetHost widgetHost,
                                                 LiveRoomUi roomUi, boolean filterEnabled) {
        super(context, mediaManager, widgetHost, roomUi, filterEnabled);
    }

    @Override
    public void onDataChanged(MPRunningEntity runningEntity) {
        super.onDataChanged(runningEntity);
        // Cleared first, so a failed parse or a missing frame leaves the subtitle as the parent
        // set it, because showGuess then returns early.
        guess = null;
        if (runningEntity != null && runningEntity.floatFrame != null) {
            try {
                guess = GsonUtil.fromJson(runningEntity.floatFrame.contentData, MPFloatFrameEntity.MPFloatFrameContentEntity.class);
            } catch (RuntimeException e) {
                guess = null;
            }
        }
        showGuess();
    }

    private void showGuess() {
        // Returns when there is no guess, and also before attachView has built the views.
        if (guess == null || subTitleView == null) {
            return;
        }
        if (showingStatus) {
            subTitleView.setText(guess.statusText);
        } else {
            subTitleView.setText(guess.red.opinion + " " + guess.red.ticket + " : " + guess.blue.ticket + " " + guess.blue.opinion);
        }
    }

    public void setCycling(boolean start) {
        if (cycling == start) {
            return;
        }
        cycling = start;
        handler.removeCallbacks(cycleRunnable);
        showingStatus = false;
        showGuess();
        if (start) {
            handler.postDelayed(cycleRunnable, CYCLE_INTERVAL);
        }
    }

    @Override
    public void reset() {
        super.reset();
        handler.removeCallbacks(cycleRunnable);
        cycling = false;
        guess = null;
    }
}

/*
 * Drives one video player that shows one HighLightView at a time. The MvPlayManager is created on
 * first use, bound to the item's panel and fed the item's URL; its listener callbacks then move
 * the int state and update the view. Activity lifecycle reaches it through onResume, onPause and
 * finally release, while audio focus, network changes and buffering reports can pause, resume or
 * reload the stream. A position saved in resumePositionMs across a stop is applied by a seek once
 * the next prepare arrives. In mode 2 sound stays off and a 500 ms ticker writes the remaining
 * time to the view, and the PlayCallback gets progress in whole seconds when a playing item is
 * paused or left.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic.stats;

import android.app.Activity;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnCompletionListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnErrorListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnFirstFrameRenderListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnFrameRenderFinishListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnInfoListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnPreparedListener;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.network.http.HttpRequestHelper;
import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;
import com.zaltatro.fanxing.allinone.common.player.PlayerInfo;
import com.zaltatro.fanxing.allinone.common.thread.ThreadUtils;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.kugou.KugouNetworkUtils;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.dynamic.HighLightView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.AudioFocusHelper;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerPanel;

import java.lang.ref.WeakReference;

public class DynamicVideoPlayer implements Handler.Callback, OnFirstFrameRenderListener, OnErrorListener, OnFrameRenderFinishListener, OnPreparedListener, OnCompletionListener, OnInfoListener {

    private static final String TAG = DynamicVideoPlayer.class.getName();
    /**
     * onProgress gets the item's data object and the play position in seconds. onBeforeResume
     * fires when the lifecycle resume path finds a bound item.
     */
    public interface PlayCallback {
        void onProgress(Object detailEntity, long duration);

        void onBeforeResume();
    }

    private Activity activity;
    private HighLightView dynamicItem;
    private MvPlayManager player;
    boolean muted;
    /**
     * Data object of the bound item, taken at bind time. isCurrent and pause compare it by
     * identity, so an item whose data was replaced no longer counts as current.
     */
    private Object currentKey;
    /**
     * Play position in ms saved before a stop. A nonzero value means a seek is pending for the
     * next onPrepared, and the ticker skips updates until it is cleared.
     */
    private long resumePositionMs;
    /**
     * Mode 2 keeps silent mode on and enables the remaining-time ticker; other values follow muted
     * and have no ticker.
     */
    private int mode = 0;

    private PlayCallback callback;

    private WeakStateListener stateListener = new WeakStateListener(this);
    // 0 播放中，1 未播放或出错，2 加载中，3 页面暂停时停止，4 手动暂停
    private int state = 1;
    /**
     * Buffering time, 20 s, after which RestartTask reloads the stream if the same item is still
     * playing.
     */
    private int retryDelayMs = 20 * 1000;

    private final RestartTask restartTask = new RestartTask();
    /**
     * Cleared after the first non-Wi-Fi check, so the mobile data toast shows at most once per
     * instance.
     */
    private boolean showNetworkTip = true;

    /**
     * Set by onPause and cleared by onResume. While it is set, most player callbacks, playSource
     * and the focus handlers do nothing.
     */
    private boolean paused;
    /**
     * progressStopped also keeps a tick that is already running from posting the next one.
     */
    private volatile boolean progressStopped;
    private volatile long lastPositionMs;
    /**
     * Remaining time is (duration - position) / 1000 seconds, e.g. 30000 and 12500 give 17 s. The
     * label is blanked when the position passes the duration. Updates are skipped while a seek is
     * pending.
     */
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (!progressStopped && resumePositionMs == 0 && !isActivityGone() && player != null && player.isPlaying() && dynamicItem != null) {
                long currentPosition = player.getPlayPositionMs();
                final long duration = player.getPlayDurationMs();
                String time = "";
                if (currentPosition <= duration) {
                    // lastPositionMs holds the resumePositionMs seen on the previous tick. A
                    // position below it blanks the label and resets it.
                    if (currentPosition < lastPositionMs) {
                        lastPositionMs = 0;
                    } else {
                        time = DateUtils.formatDuration((int) ((duration - currentPosition) / 1000));
                    }
                }
                dynamicItem.setRemainingTime(time);
            }
            lastPositionMs = resumePositionMs;
            if (!progressStopped && !isActivityGone()) {
                ThreadUtils.postDelayed(this, 500);
            }
        }
    };

    public DynamicVideoPlayer(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Registers this object for all six player callbacks; release unregisters the same six.
     */
    private void initPlayer() {
        player = new MvPlayManager(activity);
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        player.setOnFirstFrameRenderListener(this);
        player.setOnPreparedListener(this);
        player.setOnFrameRenderFinishListener(this);
        player.setOnInfoListener(this);
    }

    /**
     * The first frame marks real playback: state 0, and the ticker starts. Off Wi-Fi, the mobile
     * data toast appears unless free-flow mobile data is enabled, and only on the first such
     * check.
     */
    @Override
    public void onFirstFrameRender(int state) {
        if (isActivityGone() || paused) {
            return;
        }
        if (showNetworkTip && !KugouNetworkUtils.isWifi(activity)) {
            if (!isMobileDataAllowed()) {
                FxToast.showOnActivity(activity, R.string.mobile_network_tip);
            }
            showNetworkTip = false;
        }
        if (dynamicItem != null) {
            dynamicItem.onPlaying();
        }
        this.state = 0;
        startProgressTask();
    }

    /**
     * Progress is reported before the view is stopped. State 1 lets resume, onNetworkChanged and
     * play reload the source later. This path checks only the activity, not paused.
     */
    @Override
    public void onError(PlayerAdapter p, int what, int extra) {
        if (isActivityGone()) {
            return;
        }
        reportProgress();
        if (dynamicItem != null) {
            dynamicItem.onStopped();
        }
        state = 1;
        if (!AppActivities.isNetworkAvailable()) {
            FxToast.show(AppActivities.getContext(), R.string.network_unavailable_tip);
        }
    }

    /**
     * Stops the ticker and reloads the same URL through playSource, which also re-requests audio
     * focus.
     */
    @Override
    public void onRenderFinish(PlayerAdapter p) {
        if (isActivityGone() || paused) {
            return;
        }
        stopProgressTask();
        playSource();
    }

    /**
     * Sound is set before startPlay: silent in mode 2 or when muted, otherwise silent mode is
     * cancelled.
     */
    @Override
    public void onPrepared(PlayerAdapter p, int width, int height) {
        if (isActivityGone() || paused) {
            return;
        }
        if (player != null) {
            if (dynamicItem != null) {
                dynamicItem.onVideoSizeChanged(player.getVideoWidth(), player.getVideoHeight());
            }
            if (mode != 2 && !muted) {
                player.cancelSilentMode();
            } else {
                player.setSilentMode();
            }
            player.startPlay();
            // The seek comes after startPlay and restores the position saved by onPause, pause or
            // RestartTask. Resetting it to 0 stops later prepares from seeking again and lets
            // the ticker run.
            if (resumePositionMs > 0) {
                player.seekTo((int) resumePositionMs);
                resumePositionMs = 0;
            }
        }
    }

    /**
     * Only sets state 0 and refreshes the view; nothing here stops or replays the stream.
     */
    @Override
    public void onCompletion(PlayerAdapter p) {
        if (isActivityGone() || paused) {
            return;
        }
        if (dynamicItem != null) {
            dynamicItem.onPlaying();
        }
        state = 0;
    }

    /**
     * A null activity also counts as gone, which makes every guarded callback return early.
     */
    private boolean isActivityGone() {
        return activity == null || activity.isFinishing();
    }

    /**
     * Called from onResume only when a player exists and is not playing. States 1 and 3 reload the
     * source, state 4 stays user-paused, state 2 waits for the load already running, and state 0
     * or any other value resumes the player in place.
     */
    private void resume() {
        prepareStart();
        switch (state) {
            case 1:
            case 3:
                playSource();
                break;
            case 4:
                break;
            case 2:
                break;
            default:
                player.startPlay();
                if (dynamicItem != null) {
                    dynamicItem.onPlaying();
                }
        }
    }

    /**
     * Audio-focus entry points; both are skipped while the page is paused.
     */
    private void playCurrent() {
        if (isActivityGone() || paused) {
            return;
        }
        play(dynamicItem);
    }

    private void pauseCurrent() {
        if (isActivityGone() || paused) {
            return;
        }
        pause(dynamicItem);
    }

    /**
     * The flag is stored even with no player yet and is applied once the player is prepared. Mode 2 never
     * leaves silent mode.
     */
    public void setMuted(boolean mute) {
        muted = mute;
        if (player != null) {
        	if (muted) {
        		muted = true;
        		player.setSilentMode();
        	} else {
        		muted = false;
        		if (mode != 2) {
        			player.cancelSilentMode();
        		}
        	}
        }
    }

    public HighLightView getDynamicItem() {
        return dynamicItem;
    }

    /**
     * Releases the item and stops the stream but keeps the player for reuse. Progress is reported
     * first, because reportProgress only reports while playing. With currentKey null, playSource
     * and isCurrent reject everything until the next setDynamic or play.
     */
    public void clear() {
        if (dynamicItem != null) {
            reportProgress();
            dynamicItem.onReleased();
        }
        if (player != null) {
            player.stopPlay();
        }
        dynamicItem = null;
        currentKey = null;
    }

    /**
     * Needs an item with a panel, and the current item is ignored here. Replaying the current item
     * therefore goes through play while state is 1.
     */
    public void setDynamic(HighLightView dynamicItem) {
        if (dynamicItem != null && dynamicItem.getPanel() != null && !isCurrent(dynamicItem)) {
            startPlayback(dynamicItem);
        }
    }

    /**
     * The old item's progress is reported before stopPlay, since reportProgress only reports while
     * playing. The player is created on first use, and the new panel is attached before the URL is
     * played.
     */
    private void startPlayback(HighLightView entity) {
        if (player == null) {
            initPlayer();
        }
        if (dynamicItem != null) {
            reportProgress();
            dynamicItem.onReleased();
        }
        player.stopPlay();
        dynamicItem = entity;
        currentKey = entity.getData();
        bindPlayer(dynamicItem.getPanel(), player);
        playSource();
    }

    public void play(HighLightView entity) {
        if (entity == null) {
            return;
        }
        // Without a network, the toast is the only effect.
        if (!AppActivities.isNetworkAvailable()) {
            FxToast.show(AppActivities.getContext(), R.string.network_unavailable_tip);
            return;
        }
        AudioFocusHelper.getInstance(activity).requestFocus(stateListener);
        // For a user-paused current item, a paused player resumes in place and a stopped one
        // reloads, seeking back once prepared.
        if (state == 4 && isCurrent(entity) && player != null) {
            if (player.isPausing()) {
                player.startPlay();
                dynamicItem.onPlaying();
                state = 0;
                startProgressTask();
                return;
            } else if (player.isStop()) {
                playSource();
            }
            // In state 4, a player that is neither paused nor stopped is left as it is.
            return;
        }
        entity.onPrepare();
        // State 1 (nothing played, or an error) goes through startPlayback, which reloads even the
        // current item. Other states go through setDynamic, which skips it.
        if (state == 1) {
            startPlayback(entity);
        } else {
            setDynamic(entity);
        }
    }

    /**
     * Acts only on the bound item with a panel and a player. A playing stream pauses in place;
     * otherwise its position is saved and it is stopped, so play later reloads and seeks. State 4
     * then keeps onPause and resume from restarting it.
     */
    public void pause(HighLightView item) {
        if (item != null && item.getPanel() != null && item == dynamicItem && item.getData() == currentKey && player != null) {
            reportProgress();
            if (dynamicItem != null) {
                dynamicItem.onPaused();
            }
            if (player.isPlaying()) {
                player.pausePlay();
            } else {
                resumePositionMs = player.getPlayPositionMs();
                player.stopPlay();
            }
            state = 4;
        }
    }


    /**
     * Needs page not paused, a bound key, a player, an item and a non-empty URL. If any is missing
     * it returns with state unchanged.
     */
    private void playSource() {
        if (paused) {
            return;
        }
        if (currentKey == null || player == null || dynamicItem == null || TextUtils.isEmpty(dynamicItem.getVideoUrl())) {
            return;
        }

        {
            player.playDataSourceTimeMachine(dynamicItem.getVideoUrl());
            dynamicItem.showLoading(true);
            // Stays 2 until onFirstFrameRender sets 0 or onError sets 1.
            state = 2;
        }
        AudioFocusHelper.getInstance(activity).requestFocus(stateListener);
    }

    /**
     * True only on a mobile network with free-flow enabled, which suppresses the mobile data
     * toast.
     */
    private boolean isMobileDataAllowed() {
        return NetworkUtils.isMobileNetwork() && HttpRequestHelper.getStaticRequestProtocol().isFreeFlowEnabled();
    }

    /**
     * A null panel leaves the player unbound.
     */
    public void bindPlayer(PlayerPanel panel, PlayerInfo player) {
        if (panel != null) {
            panel.setPlayer(player);
            panel.attach();
        }
    }

    /**
     * paused is cleared first so that playSource, reached through resume, passes its guard.
     */
    public void onResume() {
        paused = false;
        if (player != null && !player.isPlaying()) {
            resume();
        }
    }

    /**
     * paused is set before anything else, so later player callbacks are ignored. A playing or
     * in-place paused stream saves its position and stops, and state 3 marks it for reload on
     * resume, but a user pause keeps state 4. A stream still loading is stopped and also marked 3.
     */
    public void onPause() {
        paused = true;
        reportProgress();
        if (player == null) {
            return;
        }
        if (player.isPlaying() || player.isPausing()) {
            resumePositionMs = player.getPlayPositionMs();
            player.stopPlay();
            if (dynamicItem != null && state != 4) {
                dynamicItem.onStopped();
                state = 3;
            }
        } else if (state == 2 && player != null) {
            player.stopPlay();
            state = 3;
        }
    }

    /**
     * Holds the player weakly, so the listener given to AudioFocusHelper does not keep it
     * reachable. Gaining focus plays the current item; losing it pauses it.
     */
    private static class WeakStateListener extends AudioFocusHelper.FocusListener {
        private WeakReference<DynamicVideoPlayer> ownerRef;

        private WeakStateListener(DynamicVideoPlayer owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void onFocusChanged(boolean hasFocus) {
            if (ownerRef == null)
                return;
            DynamicVideoPlayer owner = ownerRef.get();
            if (owner == null) {
                return;
            }
            if (hasFocus) {
                owner.playCurrent();
            } else {
                owner.pauseCurrent();
            }
        }

    }

    /**
     * Same item object and same data object, both compared by identity.
     */
    private boolean isCurrent(HighLightView item) {
        return item != null && item == dynamicItem && item.getData() == currentKey;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Codes 1 and 3 mark the view playing and cancel a pending restart. Codes 0 and 2 show loading
     * and schedule RestartTask after retryDelayMs, capturing the item, so switching items first
     * makes the reload a no-op.
     */
    @Override
    public void onInfo(PlayerAdapter p, int what, int extra, Object data) {
        switch (what) {
            case 1:
            case 3:
                if (dynamicItem != null) {
                    dynamicItem.onPlaying();
                }
                ThreadUtils.removeCallbacks(restartTask);
                break;
            case 0:
            case 2:
                if (dynamicItem != null) {
                    dynamicItem.showLoading(true);
                    restartTask.dynamicItem = dynamicItem;
                    ThreadUtils.postDelayed(restartTask, retryDelayMs);
                }
                break;
        }
    }


    /**
     * When the network comes back and the page is active, an unplayed or errored item (state 1)
     * reloads and the once-only mobile data toast may show. A lost network only shows a toast.
     */
    public void onNetworkChanged(NetworkInfo networkInfo) {
        if (networkInfo != null && networkInfo.isAvailable() && !paused) {
            if (state == 1) {
                playSource();
            }
            if (showNetworkTip && !KugouNetworkUtils.isWifi(activity)) {
                if (!isMobileDataAllowed()) {
                    FxToast.showOnActivity(activity, R.string.mobile_network_tip);
                }
                showNetworkTip = false;
            }
        }
        if (networkInfo != null && !networkInfo.isAvailable() && !paused) {
            FxToast.showOnActivity(activity, R.string.network_unavailable_tip);
        }
    }

    /**
     * Order: view released, player stopped and released, its listeners removed and the reference
     * dropped. Focus is then abandoned and both scheduled tasks cancelled. A later setDynamic or
     * play creates a new player.
     */
    public void release() {
        if (dynamicItem != null) {
            dynamicItem.onReleased();
        }
        if (player != null) {
            player.stopPlay();
            player.release();
            player.setOnFirstFrameRenderListener(null);
            player.setOnPreparedListener(null);
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.setOnInfoListener(null);
            player.setOnFrameRenderFinishListener(null);
            player = null;
        }
        AudioFocusHelper.getInstance(activity).abandonFocus(stateListener);
        stopProgressTask();
        ThreadUtils.removeCallbacks(restartTask);
    }

    public void setCallback(PlayCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports only while the player is playing, in whole seconds: 65400 ms gives 65. It also stops
     * the ticker, so each report ends the countdown.
     */
    private void reportProgress() {
        if (callback != null && player != null && player.isPlaying() && dynamicItem != null && currentKey != null) {
            callback.onProgress(currentKey, player.getPlayPositionMs() / 1000);
            stopProgressTask();
        }
    }

    /**
     * Runs at the start of resume: when an item is bound and a callback is set, it calls
     * onBeforeResume and restarts the ticker.
     */
    private void prepareStart() {
        if (callback != null && player != null && dynamicItem != null && currentKey != null) {
            callback.onBeforeResume();
            startProgressTask();
        }
    }

    /**
     * Does nothing outside mode 2. Removing before posting keeps a single chain of ticks running.
     */
    private void startProgressTask() {
        if (mode != 2) {
            return;
        }
        progressStopped = false;
        ThreadUtils.removeCallbacks(progressTask);
        ThreadUtils.post(progressTask);
    }

    /**
     * Removal handles queued ticks, and progressStopped handles one already running. The label is
     * then blanked in a posted runnable.
     */
    private void stopProgressTask() {
        if (mode != 2) {
            return;
        }
        ThreadUtils.removeCallbacks(progressTask);
        progressStopped = true;
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (dynamicItem != null) {
                    dynamicItem.setRemainingTime("");
                }
            }
        });
    }

    /**
     * 缓冲超时后仍在播放当前条目时，重新拉流
     */
    private class RestartTask implements Runnable {

        /**
         * Item that was current when buffering was reported; run compares it with the item bound
         * at run time.
         */
        public HighLightView dynamicItem;

        @Override
        public void run() {
            // Reloads only if the item is still current and still playing, keeping the position
            // for the seek once prepared.
            if (isCurrent(dynamicItem) && player != null && player.isPlaying()) {
                resumePositionMs = player.getPlayPositionMs();
                player.stopPlay();
                playSource();
            }
        }
    }
}

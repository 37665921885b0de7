/*
 * Drives auto-play of one video at a time in a scrolling list. A main-thread timer picks a random
 * eligible visible item and hands it to the player. play binds the player to that item's video
 * layout, and onRendered sizes the texture view once frames arrive. Errors and a 3000 ms prepare
 * timeout feed a retry path: an item is replayed at most twice within a short window before
 * another item is chosen. Shared flags (playerStopped, timerPending, timerStopped, paused,
 * videoPrepared) gate every entry point, and the player calls back through playerCallbacks. The
 * handler exists only after startTimer or startTimerNow has run initTimer, so retries and timeouts
 * are posted only after that.
 */
package com.zaltatro.fanxing.modul.playlist.strategy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.base.fastream.agent.view.FAStreamTextureView;
import com.zaltatro.fanxing.allinone.base.fastream.define.PlayerInfo;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.watch.playermanager.SinglePlayerManager;
import com.zaltatro.fanxing.livebase.R;
import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;
import com.zaltatro.fanxing.modul.playlist.PlayListHost;
import com.zaltatro.fanxing.modul.playlist.PlayListItemView;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.modul.playlist.VideoLayout;
import com.zaltatro.fanxing.modul.playlist.entity.PlayListConfig;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayConfig;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayListScrollHelper;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayListUtils2;
import com.zaltatro.fanxing.modul.playlist.control.PlayListCallback;
import com.zaltatro.fanxing.modul.playlist.control.VideoControl;
import com.zaltatro.fanxing.modul.playlist.playback.control.PlaylistVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * List video playback strategy responsible for managing player state,
 * item selection and auto-play timing.
 */
public class ListVideoPlayStrategy {

    /**
     * The item currently handed to the player; pause and release clear it, and setSelectedItem
     * replaces it.
     */
    protected SelectedItem selectedItem;
    /**
     * Random source for choosing among eligible items in pickRandomItem; it is protected, so
     * subclasses can replace it.
     */
    protected Random random = new Random();
    private Context context;

    private PlayListCallback host;
    private VideoControl player;

    /**
     * True from the moment the auto-play runnable is posted until it starts running. While true it
     * blocks another startTimer, and handleError and the retry runnable do nothing.
     */
    private boolean timerPending;
    /**
     * Set by stopTimer and cleared when a timer starts. While true, the timer and retry runnables
     * skip their work and handleError returns early.
     */
    private boolean timerStopped;
    /**
     * Set true when a timer starts; set false when the host loses focus or rejects the visible
     * list.
     */
    private boolean timerActive;

    /**
     * Created lazily on the main looper by initTimer; until then postDelayed calls for retries and
     * timeouts are skipped.
     */
    private Handler handler;
    private Runnable timerRunnable;
    private Runnable retryRunnable;
    private Runnable timeoutRunnable;

    /**
     * Time of the first error since the last onPrepared; 0 means none is recorded. Errors within
     * 3000 ms of it are retried instead of skipping to another item.
     */
    private long firstErrorTime;
    private boolean paused = false;
    /**
     * Retries used in the current error window; onPrepared resets it, and so does reaching the
     * limit of two.
     */
    private int retryCount;

    /**
     * The layout the player is bound to; set by bindPlayer and cleared by unbindPlayer and
     * release.
     */
    private volatile VideoLayout videoLayout;
    /**
     * Set by a successful onPrepared; the timeout runnable reads it 3000 ms after play to decide
     * whether to raise error 1.
     */
    private boolean videoPrepared;

    private PlaybackStopListener stopListener;

    /**
     * playerCallbacks is a field initializer, so it already exists when it is passed to the player
     * here.
     */
    public ListVideoPlayStrategy(Context context, PlayListCallback host) {
        this.context = context;
        this.host = host;
        this.player = new PlaylistVideoPlayer(context, this, playerCallbacks);
    }

    /**
     * stop runs while selectedItem is still set, so its view gets unbound before the reference is
     * dropped. paused then makes handleError ignore late errors.
     */
    public void pause() {
        stop();
        if (player != null) {
            player.stop();
        }
        paused = true;
        logEvent("pause");
        stopTimer();
        selectedItem = null;
    }

    /**
     * Only resumes the player and clears paused; a new item is picked only when a timer is started
     * again.
     */
    public void resume() {
        if (player != null) {
            player.resume();
        }
        paused = false;
        logEvent("resume");
    }

    /**
     * stopTimer runs before timerRunnable is nulled so that its removal still matches.
     * removeCallbacksAndMessages(null) also drops queued retry and timeout runnables.
     */
    public void release() {
        logEvent("release()");
        stopTimer();
        this.context = null;
        this.videoLayout = null;
        this.timerRunnable = null;
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

        if (this.player != null) {
            this.player.release();
        }

        this.selectedItem = null;
        this.host = null;
    }

    /**
     * Stops playback when there is a selected view that isPlayable reports true for, that is, one
     * disabled or off screen.
     */
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        PlayListItemView itemView = selectedItem != null ? selectedItem.itemView : null;
        if (playerStopped || !isPlayable(itemView)) {
            return;
        }
        stop();
    }

    /**
     * A null view gives false; otherwise the result is true when the view is disabled or not
     * visible on screen.
     */
    public boolean isPlayable(PlayListItemView itemView) {
        return itemView != null && (itemView.isDisabled() || !itemView.isVisibleOnScreen());
    }

    public void onError(@ListVideoPlayController.ErrorReason int reason) {
        handleError(reason, true);
    }

    /**
     * shouldReport controls only the error statistic; onError passes true, and the player's
     * setItemSelected callback passes its own flag.
     */
    protected void handleError(@ListVideoPlayController.ErrorReason int reason, boolean shouldReport) {
        if (paused || playerStopped) {
            return;
        }
        if (videoLayout != null) {
            videoLayout.hide();
        }
        // An unprepared player with a positive reason (the timeout uses 1) is stopped with no
        // retry and no switch to another item.
        if (player != null && !player.isPrepared() && reason > 0) {
            stop();
            if (context != null && shouldReport && isHostPlaying()) {
                StatisticsReporter.onEvent(context,
                        StatisticsReporter.EVENT_LIST_PLAY_ERROR,
                        "0");
            }
            return;
        }
        // Example: an error at t=0 records the window and retries; one at t=1200 is still inside
        // 3000 ms and retries again. At t=2500 retryCount is 2, so it resets and plays the next
        // item. Any error at t>=3000 skips straight to the next item until onPrepared clears the
        // window.
        boolean shouldCheckTimer = false;
        long now = System.currentTimeMillis();
        if (firstErrorTime == 0) {
            firstErrorTime = now;
            shouldCheckTimer = true;
        } else {
            long duration = now - firstErrorTime;
            if (duration < 3000) {
                shouldCheckTimer = true;
            }
        }
        // This is checked after the window update, so an error arriving while a timer is pending
        // still counts toward the window.
        if (playerStopped || timerStopped || timerPending) {
            return;
        }
        if (!shouldCheckTimer){
            playNext();
        }else if (retryCount < 2) {
            retryCount++;
            // Created once and reused. It replays the same item 300 ms later only if the host
            // still has focus and no timer is stopped or pending.
            if(retryRunnable == null){
                retryRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if(isHostAvailable() && !timerStopped && !timerPending){
                            play();
                        }
                    }
                };
            }
            if (handler != null){
                handler.postDelayed(retryRunnable, 300);
            }
        } else {
            retryCount = 0;
            playNext();
        }
    }

    /**
     * The error window is reset whether or not the prepare succeeded. A success only marks
     * videoPrepared; if a timer is pending, the stream is stopped instead.
     */
    public void onPrepared(boolean success, int playInFullScreen, int isHeadphoneMode) {
        retryCount = 0;
        firstErrorTime = 0;
        if (success && !playerStopped &&
                !timerPending) {
            logDebug("on prepared=>startPlay");
            videoPrepared = true;
        } else if (timerPending) {
            logDebug("on prepared=>stopPlay");
            stop();
        }
    }

    /**
     * playerStopped starts true, which lets the first startTimer pass its guard. itemId -1 means
     * no item is bound. renderMode is private and never reassigned, so the location check in
     * onRendered always applies.
     */
    private boolean playerStopped = true;
    private long itemId = -1;
    private int renderMode = 0;

    /**
     * Runs when the player reports a render, through the setRange callback. It checks that the
     * texture view has not moved, then scales it and shows the layout.
     */
    public void onRendered() {
        Logger.debug("ListVideoPlayStrategy", "onRendered." + (selectedItem != null ? selectedItem.toString() : "mSelectedItem is null"));
        if (playerStopped) {
            return;
        }

        if (videoLayout != null) {
            FAStreamTextureView videoView = videoLayout.getTextureView();
            if (videoView != null) {
                // The view's current Y on screen is compared with an Integer stored under
                // tag_video_location. A mismatch stops playback and schedules a new pick after the
                // host's play delay.
                int[] location = new int[2];
                videoView.getLocationOnScreen(location);
                boolean isVideoViewVisible = renderMode == 0;
                if (videoView.getTag(R.id.tag_video_location) instanceof Integer && isVideoViewVisible) {
                    Logger.debug("ListVideoPlayStrategy", "onRendered , location = [" + location[0] + "-" + location[1] + "]，videoView = " + videoView);
                    int videoRecord = (int) videoView.getTag(R.id.tag_video_location);
                    if (location[1] != videoRecord) {
                        Logger.error("ListVideoPlayStrategy", "播放错位了，重来...");
                        stop();
                        startTimer(getHostPosition());
                        return;
                    }
                }

                if (player != null && player.bindLayout(videoLayout)) {
                    // The local copy keeps the sizing below on one snapshot of the volatile field,
                    // even if another call rebinds it.
                    VideoLayout videoLayout = this.videoLayout;
                    ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                    if (layoutParams != null) {
                        if (isPositionMismatch(itemId, player != null ? player.getDuration() : 0)) {
                            Logger.error("ListVideoPlayStrategy", "检查到播放错位了，重来...");
                            stop();
                            startTimer(getHostPosition());
                            return;
                        }
                        // Center-crop sizing: video 1280x720 in a 1080x600 layout gives
                        // width1=600*1280/720=1066 and height1=720*1080/1280=607. Since 1066<1080,
                        // the view becomes 1080x607 and covers the layout in both dimensions.
                        int videoWidth = player.getVideoWidth();
                        int videoHeight = player.getVideoHeight();
                        int layoutWidth = videoLayout.getWidth();
                        int layoutHeight = videoLayout.getHeight();
                        if (videoWidth > 0 && videoHeight > 0) {
                            int width1 = layoutHeight * videoWidth / videoHeight;
                            int height1 = videoHeight * layoutWidth / videoWidth;
                            if (width1 >= layoutWidth) {
                                layoutParams.width = width1;
                                layoutParams.height = layoutHeight;
                            } else {
                                layoutParams.width = layoutWidth;
                                layoutParams.height = height1;
                            }
                        } else {
                            // With an unknown size (0 or negative), the raw player values are
                            // copied into the params.
                            layoutParams.width = videoWidth;
                            layoutParams.height = videoHeight;
                        }
                        videoView.setLayoutParams(layoutParams);
                    }
                }
            }
            // Passes whether the selected item's view reports it is showing video.
            if (videoLayout != null) {
                videoLayout.show(selectedItem != null && selectedItem.itemView != null && selectedItem.itemView.isShowingVideo());
            }
        }
    }

    // True when an item is bound and the player reports a different value for it.
    private boolean isPositionMismatch(long itemId, long duration) {
        // Example: itemId 42 with duration 42 gives false. itemId -1 (unbound) always gives false,
        // whatever the player reports.
        return itemId > 0 && duration != itemId;
    }

    /**
     * Codes 0 and 2 signal a stop and codes 1 and 3 a start to the layout; any other code is
     * ignored.
     */
    public void onPlayerInfo(@PlayerInfo int what, int extra2) {
        if (what != 0 && what != 2) {
            if ((what == 3 || what == 1) && videoLayout != null) {
                videoLayout.onPlayStart();
            }
        } else if (videoLayout != null) {
            videoLayout.onPlayStop();
        }
    }

    public void restartPlay() {
        startTimer(getHostPosition());
    }

    /**
     * delay is in milliseconds. removeCallbacks first ensures only one selection runnable stays
     * queued.
     */
    public void startTimer(long delay) {
        logDebug("starTimer()");
        initTimer();

        if (isAutoPlayEnabled() && !timerPending && playerStopped && isHostAvailable()) {
            timerActive = true;
            timerPending = true;
            timerStopped = false;
            handler.removeCallbacks(timerRunnable);
            handler.postDelayed(timerRunnable, delay);

            logDebug("starTimer Delayed(" + delay + ")");
        }
    }

    /**
     * Runs its body once. The runnable clears timerPending and calls the onRelease hook, then asks
     * the host whether the visible list may play; if so it selects a random item.
     */
    private void initTimer() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    timerPending = false;
                    if (!timerStopped && isHostAvailable()) {
                        onRelease();
                        //准备播放
                        final List<SelectedItem> visibleItems = getPlayList();
                        // An empty list ends the run with timerActive left unchanged.
                        if (visibleItems == null || visibleItems.isEmpty()) {
                            return;
                        }
                        if (!checkPlayList(visibleItems)) {
                            timerActive = false;
                        } else {
                            SelectedItem param = pickRandomItem();
                            setSelectedItem(param);
                        }
                    } else {
                        if (!isHostAvailable()) {
                            timerActive = false;
                        }
                    }
                }
            };
        }
    }

    /**
     * Same guards as startTimer, but the selection runs synchronously on the calling thread, and
     * any queued delayed run is removed first.
     */
    public void startTimerNow() {
        initTimer();
        if (isAutoPlayEnabled() && !timerPending && playerStopped && isHostAvailable()) {
            timerActive = true;
            timerPending = true;
            timerStopped = false;
            if (timerRunnable != null){
                handler.removeCallbacks(timerRunnable);
                timerRunnable.run();
            }
        }
    }

    /**
     * Acts only once until a timer starts again. Retry and timeout posts stay queued; the retry
     * runnable checks timerStopped itself.
     */
    public void stopTimer() {
        if (handler != null && !timerStopped) {
            timerStopped = true;
            timerPending = false;
            handler.removeCallbacks(timerRunnable);
        }
    }

    /**
     * Empty here; the timer runnable calls it just before reading the visible list.
     */
    public void onRelease() {
    }

    /**
     * Null and voice-live items are dropped, and so are items the host reports as already playing;
     * one of the rest is picked uniformly. Example: 5 visible, 1 voice, 1 playing elsewhere leaves
     * 3 candidates for nextInt(3).
     */
    public SelectedItem pickRandomItem() {
        final List<SelectedItem> visibleItems = getPlayList();

        if (visibleItems != null && !visibleItems.isEmpty()) {
            if (visibleItems.size() == 0) {
                return null;
            }

            List<SelectedItem> filterItems = new ArrayList<>();
            for (SelectedItem selectedItem : visibleItems) {
                if (selectedItem == null || selectedItem.isVoiceLiveRoom) {
                    continue;
                }
                filterItems.add(selectedItem);
            }
            List<SelectedItem> rmList = null;
            if (host != null){
                rmList = host.getPlayingItems();
            }
            if (rmList != null){
                PlayListUtils2.removeItems(filterItems, rmList);
            }
            if (filterItems.isEmpty()) {
                return null;
            }

            SelectedItem selected = filterItems.get(random.nextInt(filterItems.size()));
            if (selected != null){
                logDebug("----exposurePriority tow=" + selected.playPriority);
            }

            // Switching to another room unbinds the previous item's inflated player view first.
            if (selectedItem != null && selectedItem.itemView != null && selected.roomId != selectedItem.roomId) {
                if (selectedItem.playViewInflated) {
                    unbindPlayer(selectedItem);
                }
            }

            // The pick is removed from the list that getPlayList returned.
            visibleItems.remove(selected);
            return selected;
        }

        return null;
    }

    /**
     * A missing or disabled view triggers another random pick and a recursive call; a null pick
     * ends the chain without changing the selection.
     */
    public void setSelectedItem(SelectedItem item) {
        logDebug("parseSelectedItem()");
        if (item == null) {
            return;
        }
        if (item.itemView != null && !item.itemView.isDisabled()) {
            selectedItem = item;
            if (player != null) {
                player.setItem(selectedItem);
            }
        } else {
            SelectedItem item2 = pickRandomItem();
            setSelectedItem(item2);
        }
    }

    /**
     * switchItem ignores its argument: it hides the current layout and picks at random, and it
     * stops playback when nothing is left.
     */
    public void playNext() {
        switchItem(null);
    }

    /**
     * Always false in this class; the player reaches it through canSwitch.
     */
    public boolean isPlayingAllowed(boolean shouldCheckUserActive) {
        return false;
    }

    private void switchItem(SelectedItem item) {
        if (videoLayout != null) {
            videoLayout.hide();
        }
        SelectedItem selectedItem = pickRandomItem();
        if (selectedItem != null) {
            setSelectedItem(selectedItem);
        } else {
            stop();
        }
    }

    /**
     * Proceeds only when player.isPlaying() is true. It then clears the host's auto-play state and
     * sets the shared player manager's room to -1. Next it binds the selected item, marks playback
     * started, reports room id and position, and arms the 3000 ms timeout.
     */
    public void play() {
        logDebug("play()");
        if (player != null ? player.isPlaying() : false) {
            if(host != null){
                host.setAutoPlayState(false);
            }
            SinglePlayerManager.INSTANCE.setCurrentRoomId(-1);
            bindPlayer(selectedItem);
            playerStopped = false;
            videoPrepared = false;
            if (context != null && selectedItem != null) {
                Map<String, String> data = new HashMap<>();
                data.put("rid", String.valueOf(selectedItem.roomId));
                data.put("p1", String.valueOf(selectedItem.position));
                StatisticsReporter.onEvent(context,
                        StatisticsReporter.EVENT_LIST_PLAY_START,
                        data);
            }
            startTimeoutWatch();
        }
    }

    /**
     * Unbinding happens before the playerStopped check, so a bound view is released even when
     * playback was already stopped. The listener fires only on a real transition to stopped.
     */
    public void stop() {
        logDebug("stop play. flmPlayerStoppedag= " + playerStopped);
        if (selectedItem != null && selectedItem.playViewInflated) {
            unbindPlayer(selectedItem);
        }

        if (playerStopped) {
            return;
        }
        playerStopped = true;
        videoPrepared = false;

        if (player != null) {
            player.pause();
        }

        if (timeoutRunnable != null && handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }

        if (stopListener != null){
            stopListener.onStop();
        }
    }

    /**
     * Each call restarts the 3000 ms countdown; if videoPrepared is still false when it fires,
     * onError(1) is raised.
     */
    public void startTimeoutWatch() {
        logDebug("startTimeOutListen()");
        if (timeoutRunnable == null) {
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    logDebug("onPullStreamTimeout  mVideoPrepared=" + videoPrepared);
                    if (!videoPrepared) {
                        onError(1);
                    }
                }
            };
        }
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, 3000);
        }
    }

    /**
     * The previous layout is deselected and the new one selected. The layout stays hidden until
     * onRendered shows it. The playViewInflated guard means only the first bind of an item asks
     * the player to play it.
     */
    protected void bindPlayer(SelectedItem item) {
        if (item == null || item.itemView == null) {
            return;
        }
        VideoLayout videoLayout = item.itemView.getVideoLayout();
        if (videoLayout == null) {
            return;
        }
        logDebug("bindPlayer roomId=" + item.roomId + ", item.playViewInflated=" + item.playViewInflated);
        if (this.videoLayout != null) {
            this.videoLayout.setPlayerSelected(false);
        }
        this.videoLayout = videoLayout;
        this.videoLayout.setPlayerSelected(true);
        itemId = item.itemView.getItemId();

        videoLayout.hide();

        if (!item.playViewInflated) {
            item.playViewInflated = true;
            if (player != null) {
                player.playItem(item);
            }
        }
    }

    /**
     * Clearing playViewInflated lets a later bind play the item again. itemId and the layout
     * reference are reset even if this item was not the one bound.
     */
    public void unbindPlayer(SelectedItem item) {
        if (item == null || item.itemView == null) {
            return;
        }

        logDebug("unbindPlayer.");
        item.playViewInflated = false;
        VideoLayout videoLayout = item.itemView.getVideoLayout();
        if (videoLayout != null) {
            videoLayout.hide();
            if (player != null) {
                player.updateItem(item);
            }
        }
        itemId = -1;
        this.videoLayout = null;
    }

    /**
     * With no host the list is empty, so timer runs and picks do nothing.
     */
    protected List<SelectedItem> getPlayList() {
        return host != null ? host.getVisibleItems() : new ArrayList<SelectedItem>(0);
    }

    public boolean isPlayingItem(long roomId) {
        if(selectedItem == null){
            return false;
        }

        // Parsed as (same room && player != null) ? player.isLoading() : false, so the result is
        // true only while the player is loading that room.
        return selectedItem.roomId == roomId && player != null ? player.isLoading() : false;
    }

    public boolean isSameRoom(String roomId) {
        if (selectedItem == null) {
            return false;
        }

        boolean isSameRoom = PlayListUtils2.isSame(String.valueOf(selectedItem.roomId), roomId);
        // Same rule as isPlayingItem, with room ids compared as strings through
        // PlayListUtils2.isSame.
        return isSameRoom && player != null ? player.isLoading() : false;
    }

    private boolean isAutoPlayEnabled() {
        // Parsed as ((list play && !Wi-Fi && player != null) ? isMp4Active : false) || Wi-Fi.
        // Wi-Fi always enables auto-play; otherwise list play must be on and the player's mp4 must
        // be active.
        return (isListPlayEnabled() && !NetworkUtils.isWifi() && player != null ? player.isMp4Active() : false) || NetworkUtils.isWifi();
    }

    /**
     * With no host it returns false, which ends the timer run with timerActive false.
     */
    private boolean checkPlayList(List<SelectedItem> list) {
        if (host != null){
            return host.canPlayList(list);
        }
        return false;
    }

    /**
     * Discards the message.
     */
    protected static void logDebug(String msg) {
    }

    public boolean isPlayerStopped() {
        return playerStopped;
    }

    public SelectedItem getSelectedItem() {
        return selectedItem;
    }

    /**
     * Reported to the player as getDuration through playerCallbacks.
     */
    private long getItemId() {
        return itemId;
    }

    /**
     * With a player, the result is player.isMp4Ended(); the host's list config is consulted only
     * when there is no player.
     */
    private boolean isListPlayEnabled() {
        if (player != null) {
            return player.isMp4Ended();
        } else {
            PlayListConfig config =  host != null ? host.getListConfig() : null;
            return config != null ? config.isListPlayVideo() : false;
        }
    }

    /**
     * Discards the message; it is protected, so subclasses can override it.
     */
    protected void logEvent(String msg) {
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isTimerPending() {
        return timerPending;
    }

    public boolean isTimerStopped() {
        return timerStopped;
    }

    /**
     * Gates timer runs, retries and the player's isCompleted callback; it needs a host that has
     * list focus.
     */
    public boolean isHostAvailable() {
        return host != null && host.hasListFocus();
    }

    private boolean isHostPlaying() {
        return host != null ? host.isHostPlaying() : false;
    }

    /**
     * The host's play delay in milliseconds, used to reschedule after a misplaced render; 0
     * without a host.
     */
    private long getHostPosition() {
        return host != null ? host.getPlayDelay() : 0;
    }

    /**
     * Holds one listener; a new call replaces it, and null disables notification.
     */
    public void setStopListener(PlaybackStopListener stopListener) {
        this.stopListener = stopListener;
    }

    /**
     * Callbacks the player calls. Most forward into this class: setOffset to onPlayerInfo,
     * setRange to onRendered, setPosition to onError, setItemSelected to handleError, pause to
     * restartPlay, prepare to stop, setCurrentItem to bindPlayer.
     */
    private PlayListHost playerCallbacks = new PlayListHost() {
        @Override
        public PlayListConfig getConfig() {
            PlayListConfig config = null;
            if (host != null) {
                config = host.getListConfig();
            }
            return config;
        }

        @Override
        public boolean isReady() {
            return PlayConfig.isEnabled();
        }

        @Override
        public boolean isCompleted() {
            return isHostAvailable();
        }

        @Override
        public boolean isPaused() {
            return paused;
        }

        @Override
        public PlayListScrollHelper getPlayerState() {
            PlayListScrollHelper playerConfig = null;
            if (host != null) {
                playerConfig = host.getScrollHelper();
            }
            return playerConfig;
        }

        @Override
        public boolean isPlaying() {
            if (host != null) {
                return host.isHostPlaying();
            }
            return false;
        }


        @Override
        public void setOffset(int left, int top) {
            onPlayerInfo(left, top);
        }

        @Override
        public void setRange(int from, int to) {
            onRendered();
        }

        // Returns null.
        @Override
        public List<SelectedItem> filterItems(List<? extends SelectedItem> items) {
            return null;
        }

        @Override
        public boolean canSwitch(boolean isActive) {
            return isPlayingAllowed(isActive);
        }

        @Override
        public void setPosition(int reason) {
            onError(reason);
        }

        @Override
        public void setItemSelected(int reason, boolean hasFgEvent) {
            handleError(reason, hasFgEvent);
        }

        @Override
        public void pause() {
            restartPlay();
        }

        @Override
        public void setAutoPlay(boolean shouldPlay) {
            if (host != null) {
                host.setAutoPlayState(shouldPlay);
            }
        }

        // Does nothing.
        @Override
        public void onScrolled(int from, int to) {
        }

        @Override
        public SelectedItem getCurrentItem() {
            return selectedItem;
        }

        @Override
        public VideoLayout getLayout() {
            return videoLayout;
        }

        @Override
        public void prepare() {
            stop();
        }

        @Override
        public void setCurrentItem(SelectedItem item) {
            bindPlayer(item);
        }

        // Writes playerStopped directly, bypassing stop and its listener.
        @Override
        public void setMuted(boolean muted) {
            playerStopped = muted;
        }

        // Writes videoPrepared directly, which the timeout runnable reads.
        @Override
        public void setFullscreen(boolean fullscreen) {
            videoPrepared = fullscreen;
        }

        // Returns the bound item's id, which isPositionMismatch compares through
        // player.getDuration.
        @Override
        public long getDuration() {
            return getItemId();
        }

    };
}

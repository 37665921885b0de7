package com.zaltatro.fanxing.modul.playlist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.allinone.base.fastream.agent.view.FAStreamTextureView;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.modul.playlist.entity.PlayListConfig;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayConfig;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayListScrollHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 多窗口同类型播放控制器
 */
public class MultiVideoPlayController extends ListVideoPlayController {

    /**
     * Item id of the row whose layout is bound for second play, or -1 while none is; the host
     * hands it out as getDuration.
     */
    protected long boundItemId = -1;
    /**
     * Layout marked selected for second play; it is set in playItemOrNext and nulled by
     * unbindPlayer2 and release.
     */
    protected volatile VideoLayout secondLayout;
    private Mp4PlayHelper mp4Helper;
    public SelectedItem secondSelectedItem;
    /**
     * True once handlePrepared sees the helper accept the prepared second stream; onPlayCleared
     * and the host's setFullscreen also write it.
     */
    protected boolean secondPlayStarted;
    /**
     * Starts true. In this class only the host's setMuted can set it to false, and onPlayCleared
     * sets it back to true.
     */
    protected boolean secondPlayerStopped = true;
    /**
     * Set by onScrollIdle2 to cancel a posted second pick; onPlayStarted clears it when it posts
     * again.
     */
    protected boolean paused2;
    /**
     * True from the moment onPlayStarted posts the pick until playNextRunnable or onScrollIdle2
     * runs. While it is true, handlePrepared stops the second play instead of starting it, and
     * startTimer does not post another pick.
     */
    protected boolean pendingStop;
    protected Runnable playNextRunnable;
    /**
     * Retries granted inside the current error window; after 2 it resets to 0.
     */
    private int playRetryCount;
    /**
     * Time of the first error in the current window, or 0 when there is none; handlePrepared
     * resets it.
     */
    private long firstErrorTime2;
    protected Runnable retryRunnable;
    private int errorCount;
    /**
     * Host given to the helper; each method reads or writes this controller's state or forwards to
     * one of its methods.
     */
    private PlayListHost callback = new PlayListHost() {

        @Override
        public boolean isReady() {
            return PlayConfig.isEnabled();
        }

        @Override
        public boolean isCompleted() {
            return hasFocus;
        }

        @Override
        public PlayListScrollHelper getPlayerState() {
            return scrollHelper;
        }

        @Override
        public boolean isPaused() {
            return paused;
        }

        // Answers with playNext(), so asking may also clear a running second play when the config
        // flag is off.
        @Override
        public boolean isPlaying() {
            return MultiVideoPlayController.this.playNext();
        }

        @Override
        public SelectedItem getCurrentItem() {
            return secondSelectedItem;
        }

        @Override
        public VideoLayout getLayout() {
            return secondLayout;
        }

        @Override
        public void prepare() {
            MultiVideoPlayController.this.onPlayCleared();
        }

        @Override
        public PlayListConfig getConfig() {
            return MultiVideoPlayController.this.getListConfig();
        }

        @Override
        public long getDuration() {
            return boundItemId;
        }

        @Override
        public void pause() {
            MultiVideoPlayController.this.scheduleTimer();
        }

        @Override
        public void setCurrentItem(SelectedItem currentItem) {
            playItemOrNext(currentItem);
        }

        // The helper's muted state is stored as secondPlayerStopped; setMuted(false) is the one
        // place in this class that marks the second path as running.
        @Override
        public void setMuted(boolean muted) {
            secondPlayerStopped = muted;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            secondPlayStarted = fullscreen;
        }

        @Override
        public void setPosition(int position) {
            MultiVideoPlayController.this.onPlayError(position);
        }

        @Override
        public void setAutoPlay(boolean autoPlay) {
        }

        // Reports an error with a replay flag the caller chooses, whereas setPosition always
        // reports a replay through onPlayError.
        @Override
        public void setItemSelected(int position, boolean selected) {
            handleError(position, selected);
        }

        @Override
        public void setRange(int start, int end) {
            MultiVideoPlayController.this.onRendered();
        }

        @Override
        public boolean canSwitch(boolean delay) {
            return allowSecondPlay(delay);
        }

        @Override
        public List<SelectedItem> filterItems(List<? extends SelectedItem> items) {
            return null;
        }

        @Override
        public void onScrolled(int latitude, int longitude) {
            MultiVideoPlayController.this.onPrepared(latitude, longitude);
        }

        @Override
        public void setOffset(int lat, int lng) {
            onPlayerStateChanged(lat, lng);
        }
    };

    public MultiVideoPlayController(Context context) {
        super(context);
        // The helper is built with the host above, and release frees it through release7.
        mp4Helper = new Mp4PlayHelper(context, callback);
    }

    /**
     * Example: state 3 or 1 calls onPlayStart on the second layout, state 0 or 2 calls onPlayStop,
     * and any other value does nothing.
     */
    protected void onPlayerStateChanged(int playbackState, int playWhenReady) {
        if (playbackState == 0 || playbackState == 2) {
            if (secondLayout != null) {
                secondLayout.onPlayStop();
            }
        } else if (playbackState == 3 || playbackState == 1) {
            if (secondLayout != null) {
                secondLayout.onPlayStart();
            }
        }
    }

    protected void onPlayError(@ErrorReason int reason) {
        // Every error that arrives this way counts as a replay, so the error event can be
        // reported.
        handleError(reason, true);
    }

    /**
     * 处理第二路播放错误
     */
    protected void handleError(@ErrorReason int reason, boolean isReplay) {
        // A paused controller or a stopped second path ignores the error and zeroes errorCount.
        if (paused) {
            // 正常化错误的次数
            errorCount = 0;
            return;
        }
        // 当前已经关闭播放
        if (secondPlayerStopped) {
            // 正常化错误的次数
            errorCount = 0;
            return;
        }

        // The picture is hidden before deciding whether to retry, so the failing stream is not
        // left on screen.
        if (secondLayout != null) {
            // 隐藏画面
            secondLayout.hide();
        }

        // A positive reason while bound to a texture ends the second play with no retry; the event
        // is reported only for replays where multi-window play (playNext()) is still on after clearing.
        if (mp4Helper != null && mp4Helper.isBoundToTexture() && reason > 0) {
            onPlayCleared();
            if (context != null && isReplay && playNext()) {
                StatisticsReporter.onEvent(context, StatisticsReporter.EVENT_SECOND_PLAY_ERROR, "0");
            }
            return;
        }

        // The first error stamps firstErrorTime2 and always passes; later errors pass only within
        // 3000 ms of that stamp, which only handlePrepared clears. Example: errors at 0 ms and
        // 2500 ms each post a retry (the count goes to 1, then 2); a third at 2800 ms finds the
        // count at 2 and resets it to 0 without retrying; an error at 3500 ms returns at once.
        boolean rightTime = false;
        if (firstErrorTime2 == 0) {
            firstErrorTime2 = System.currentTimeMillis();
            // 第一次没有过滤
            rightTime = true;
        } else {
            // 第二次，根据时间来判断是否过滤
            rightTime = (System.currentTimeMillis() - firstErrorTime2) < 3000;
        }

        // No retry is planned while the first path's timer is cancelled or running.
        if (!secondPlayerStopped && !timerCancelled && !timerRunning) {
            if (!rightTime) {
                return;
            }
            if (playRetryCount < 2) {
                playRetryCount += 1;

                // 设立一个重试的Runnable
                if (retryRunnable == null) {
                    // Built once and then reused. When it runs it checks focus and the timer
                    // again, since they may change during the 300 ms, and then asks the helper to
                    // play.
                    retryRunnable = new Runnable() {
                        @Override
                        public void run() {

                            if (!hasFocus) {
                                return;
                            }

                            if (timerCancelled || timerRunning) {
                                return;
                            }

                            isPlayerReadyState();
                        }
                    };
                }
                // 300ms之后触发重新加载
                if (handler != null) {
                    // With no handler yet, the retry is dropped, although playRetryCount has
                    // already counted it.
                    handler.postDelayed(retryRunnable, 300);
                }
            } else {
                playRetryCount = 0;
            }
        }
    }

    @Override
    protected void onScrolledHook(RecyclerView recyclerView, int dx, int dy) {
        // Any scroll while the second path runs and its row is playable clears the second play.
        PlayListItemView secondPlayingItem = secondSelectedItem != null ? secondSelectedItem.itemView : null;
        if (!secondPlayerStopped && isItemPlayable(secondPlayingItem)) {
            onPlayCleared();
        }
    }

    /**
     * 移除第二路播放
     */
    @Override
    public void onPlayCleared() {
        logDebug("stopSecondPlay. flmPlayerStoppedag= " + secondPlayerStopped);

        // Unbinding comes before the stopped check, so an inflated row is released even when the
        // path is already marked stopped.
        if (secondSelectedItem != null && secondSelectedItem.playViewInflated) {
            unbindPlayer2(secondSelectedItem);
        }

        // Calling again after a stop only repeats the unbind; the helper and the timeout are
        // touched once per stop.
        if (secondPlayerStopped) {
            return;
        }
        secondPlayerStopped = true;
        secondPlayStarted = false;
        if (mp4Helper != null) {
            mp4Helper.onSubStopPlay2();
        }
        if (timeoutTask != null && handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
    }

    protected void playItemOrNext(SelectedItem item) {
        // Needs a row and its VideoLayout; without either, nothing is bound.
        if (item == null || item.itemView == null) {
            return;
        }
        VideoLayout layout = item.itemView.getVideoLayout();
        if (layout == null) {
            return;
        }
        logDebug("bindSecondPlayer roomId=" + item.roomId + ", item.playViewInflated=" + item.playViewInflated);
        // Only one layout is selected at a time: the old one is deselected before the new one
        // takes its place.
        if (this.secondLayout != null) {
            this.secondLayout.setPlayerSelected(false);
        }
        secondLayout = layout;
        secondLayout.setPlayerSelected(true);
        boundItemId = item.itemView.getItemId();
        // The layout stays hidden until adjustVideoLayout shows it after rendering.
        layout.hide();
        // The helper binds a row only once; calling again for an already inflated item only moves
        // the selection.
        if (!item.playViewInflated) {
            item.playViewInflated = true;
            if (mp4Helper != null) {
                mp4Helper.onSubBindPlayer2(item);
            }
        }
    }

    protected void onItemSelected(SelectedItem item) {
        if (!playNext()) {
            return;
        }

        // The helper is told of the selection before the null check below, so it may receive null.
        if (mp4Helper != null) {
            mp4Helper.updateSelectedState(item);
        }

        // When bound to a texture, the player is set up here; if the engine then reports released,
        // nothing is selected.
        if (mp4Helper != null && mp4Helper.isBoundToTexture()) {
            mp4Helper.initPlayer();
            if (mp4Helper.isEngineReleased()) {
                return;
            }
        }

        if (item == null) {
            return;
        }
        if (item.itemView == null || item.itemView.isDisabled()) {
            return;
        }
        // Stored even when play does not start below; handlePrepared and the host's getCurrentItem
        // read it from here.
        secondSelectedItem = item;
        // Play is requested only for listType 2 or when the helper is bound to a texture;
        // otherwise the item is just remembered.
        if (listType != 2 &&
                (mp4Helper == null || !mp4Helper.isBoundToTexture())) {
            return;
        }

        isPlayerReadyState();
    }

    protected void onPrepared(int spm, int videoProfile) {
        handlePrepared(spm, videoProfile);
    }

    protected void handlePrepared(int spm, int videoProfile) {
        // 播放成功，释放掉错误的时间点记录
        playRetryCount = 0;
        firstErrorTime2 = 0;

        // The second path starts only when the helper accepts the prepared stream, the path is not
        // stopped and no pick is pending. A pending pick turns the prepare into a stop, and a
        // refusal with no pick pending changes nothing.
        if (mp4Helper != null && mp4Helper.onSubPrepared2(secondSelectedItem, spm, videoProfile)
                && !secondPlayerStopped && !pendingStop) {
            logDebug("on Mp4PlayHelper prepared=>startPlay");
            secondPlayStarted = true;
        } else if (pendingStop) {
            logDebug("on prepared=>stopPlay");
            onPlayCleared();
        }
    }

    protected void onRendered() {
        adjustVideoLayout();
    }

    /**
     * 渲染后校验第二路视频的位置，并显示视频布局
     */
    private void adjustVideoLayout() {
        Logger.debug("ListMutilVideoPlayController", "onRendered." + (secondSelectedItem != null ? secondSelectedItem.toString() : "mSecondSelectedItem is null"));
        if (secondPlayerStopped) {
            // 已经被停掉了
            return;
        }

        if (secondLayout != null) {
            FAStreamTextureView videoView = secondLayout.getTextureView();
            if (videoView != null) {
                // Rows record their expected screen top in video_location_tag. Once scrolling is
                // settled (isScrollSafe) and the tag holds an Integer, a different on-screen y
                // means the picture landed on the wrong row. Example: a tag of 480 with y at 520
                // clears the second play and starts a new pick.
                int[] safeSarea = new int[2];
                videoView.getLocationOnScreen(safeSarea);
                boolean stopScrolling = isScrollSafe();
                if (videoView.getTag(com.zaltatro.fanxing.livebase.R.id.video_location_tag) instanceof Integer && stopScrolling) {
                    Logger.debug("ListMutilVideoPlayController", "onRendered , location = [" + safeSarea[0] + '-' + safeSarea[1] + "]，videoView = " + videoView);
                    int sumTop = (Integer) videoView.getTag(com.zaltatro.fanxing.livebase.R.id.video_location_tag);
                    if (safeSarea[1] != sumTop) {
                        Logger.error("ListMutilVideoPlayController", "播放错位了，重来...");
                        onPlayCleared();
                        onPlayStarted();
                        return;
                    }
                }

                // The helper hears about the render only when a texture view exists; the layout is
                // shown either way.
                if (mp4Helper != null) {
                    mp4Helper.onSubRendered2();
                }
            }

            if (secondLayout != null) {
                // Whether the row shows video decides only whether the onShow hook runs; the alpha
                // goes to 1 regardless.
                secondLayout.show(secondSelectedItem != null && secondSelectedItem.itemView != null && secondSelectedItem.itemView.isShowingVideo());
            }
        }
    }

    /**
     * 重写计时器，用于多窗口判断
     */
    @Override
    protected void startTimer(long millis) {
        logDebug("starTimer()");
        // The handler and timerTask are created together, once, on the main looper; later calls
        // reuse them.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            // 创建一个延迟播放
            timerTask = new Runnable() {

                @Override
                public void run() {
                    timerRunning = false;
                    // Losing focus while waiting also clears timerPending and unregisters the
                    // network receiver; a cancelled timer just returns.
                    if (timerCancelled || !hasFocus) {
                        if (!hasFocus) {
                            timerPending = false;
                            unregisterNetReceiver();
                        }
                        return;
                    }

                    if (null == listProvider) {
                        return;
                    }

                    resetRuleState();

                    SelectedItem item = null;
                    playList = getPlayList(listProvider);
                    // An empty list returns with timerPending still set, while a list refused by
                    // canPlayList clears it.
                    if (playList == null || playList.isEmpty()) {
                        return;
                    }
                    if (!canPlayList(playList)) {
                        timerPending = false;
                        return;
                    }
                    item = pickNextItem();
                    startPlayItem(item);
                    // After the first item starts, a short-video first item with no second path
                    // running triggers the second pick right away.
                    if (selectedItem != null && secondPlayerStopped && selectedItem.isShortVideo) {
                        SelectedItem secondPlaySelectedItem = initPreLoading();
                        onItemSelected(secondPlaySelectedItem);
                    }
                }
            };
        }

        // Schedules first-path play only while shouldResumeOnNetwork() holds, no timer is running,
        // the first path is stopped and hasFocus is set. Earlier posts are removed so that only
        // one is queued.
        if (shouldResumeOnNetwork() && !timerRunning && stopped && hasFocus) {
            timerPending = true;
            timerRunning = true;
            timerCancelled = false;
            handler.removeCallbacks(timerTask);
            handler.postDelayed(timerTask, millis);
            logDebug("starTimer Delayed(" + millis + ")");
        }

        // With the first path not stopped, a second pick starts at once unless one is pending or
        // the second path is running.
        if (shouldResumeOnNetwork() && !stopped && hasFocus) {
            if (!pendingStop && secondPlayerStopped) {
                onPlayStarted();
            }
        }
    }

    /**
     * 重新指定返回的播放列表
     */
    @Override
    protected List<SelectedItem> getPlayList(PlayListSource listProvider) {
        // With multi-video play off, the parent's list is used.
        if (!playNext()) {
            return super.getPlayList(listProvider);
        }
        // A null provider keeps the cached playList.
        if (listProvider == null) {
            return playList;
        }
        List<SelectedItem> list = null;
        if (rule != null) {
            list = listProvider.getItems();
            // The second item is removed from the list before sampling so the first path cannot
            // pick it; the removal acts on whatever list getItems returns.
            if (list != null && secondSelectedItem != null && !secondPlayerStopped) {
                list.remove(secondSelectedItem);
            }
            list = rule.sampleList(list);
        } else {
            list = listProvider.getItems();
        }

        return PlayListScrollHelper.filterPlayList(list, isListPlayMode());
    }

    /**
     * 取消等待中的第二路播放
     */
    public void onScrollIdle2() {
        // Acts once until the next onPlayStarted. It also clears pendingStop so that a later
        // prepare is not turned into a stop.
        if (handler != null && !paused2) {
            paused2 = true;
            pendingStop = false;
            handler.removeCallbacks(playNextRunnable);
        }
    }

    /**
     * 延迟选取并启动第二路播放
     */
    @Override
    protected void onPlayStarted() {
        if (!playNext()) {
            return;
        }

        if (playNextRunnable == null) {
            playNextRunnable = new Runnable() {
                @Override
                public void run() {
                    // pendingStop clears before the paused2 check, so a cancelled run still ends
                    // the pending state.
                    pendingStop = false;
                    if (paused2) {
                        return;
                    }
                    SelectedItem secondPlaySelectedItem = initPreLoading();
                    onItemSelected(secondPlaySelectedItem);
                }
            };
        }
        // The zero delay still defers the pick to a later pass of the handler's looper. Removing
        // first means repeated calls before it runs leave only one pick.
        pendingStop = true;
        paused2 = false;
        handler.removeCallbacks(playNextRunnable);
        handler.postDelayed(playNextRunnable, 0);
    }

    /**
     * 随机选择，删除以前的内容
     */
    @Override
    public SelectedItem pickRandomItem() {
        if (!playNext()) {
            return super.pickRandomItem();
        }
        if (playList == null || playList.isEmpty()) {
            return null;
        }
        // For listType 2, the current first item is kept while it is still listed and its row is
        // enabled; otherwise it is unbound and dropped, and selection starts again.
        if (listType == 2 && selectedItem != null) {
            if (playList.contains(selectedItem)) {
                if (selectedItem.itemView != null && !selectedItem.itemView.isDisabled()) {
                    return selectedItem;
                }
                if (selectedItem.playViewInflated) {
                    unbindPlayer(selectedItem);
                }
                playList.remove(selectedItem);
            } else {
                if (selectedItem.playViewInflated) {
                    unbindPlayer(selectedItem);
                }
            }
            selectedItem = null;
        }

        if (playList.size() == 0) {
            return null;
        }
        List<SelectedItem> filteredList = new ArrayList<>();
        for (SelectedItem item : playList) {
            // Voice rooms never qualify. While a second item is playing, only short videos
            // qualify, and the second item itself is taken out. Example: playList [live A, short
            // B, short C] with C playing second leaves [B], so B is returned.
            if (!item.isVoiceLiveRoom && (secondPlayerStopped || secondSelectedItem == null || item.isShortVideo)) {
                filteredList.add(item);
            }
        }
        if (!secondPlayerStopped && secondSelectedItem != null) {
            filteredList.remove(secondSelectedItem);
        }

        // 如果这个时候随机的为空
        if (filteredList.isEmpty()) {
            return null;
        }
        // 随机抽取一个
        SelectedItem newItem = filteredList.get(random.nextInt(filteredList.size()));
        // The previous first item is unbound only when the pick differs from it, by roomId for
        // listType 1 or by videoId for listType 2.
        if (selectedItem != null && selectedItem.itemView != null &&
                ((listType == 1 && newItem.roomId != selectedItem.roomId)
                        || (listType == 2 && newItem.videoId != null && !newItem.videoId.equals(selectedItem.videoId)))) {

            if (selectedItem.playViewInflated) {
                unbindPlayer(selectedItem);
            }
        }
        // Outside listType 2, the pick leaves playList so it is not drawn again.
        if (listType != 2) {
            playList.remove(newItem);
        }
        return newItem;
    }

    private void isPlayerReadyState() {
        if (mp4Helper != null) {
            mp4Helper.onSubPlay2();
        }
    }

    /**
     * 返回是否开启了多窗口播放，未开启时停止第二路播放
     */
    private boolean playNext() {
        boolean ready = false;
        // A null config counts as off. When it is off, a running second path is cleared as a side
        // effect of asking.
        PlayListConfig config = getListConfig();
        if (config != null) {
            ready = config.isMutiVideoPlayEnable();
        }
        if (!ready && !secondPlayerStopped) {
            onPlayCleared();
        }
        return ready;
    }

    /**
     * 销毁渲染窗口
     */
    public void unbindPlayer2(SelectedItem item) {
        if (item == null || item.itemView == null) {
            return;
        }
        logDebug("unbindPlayer.");
        // Marked not inflated first, so a later playItemOrNext binds the row again.
        item.playViewInflated = false;
        VideoLayout layout = item.itemView.getVideoLayout();
        if (layout != null) {
            layout.hide();
            // If there is no helper, or the helper does not handle the unbind, the surface is
            // released and its listener removed here.
            if (mp4Helper == null || !mp4Helper.onSubUnbindPlayer2(item)) {
                FAStreamTextureView textureView = layout.getTextureView();
                if (textureView != null) {
                    textureView.releaseSurface();
                    textureView.setSurfaceListener(null);
                }
            }
        }

        // These reset even when the row had no layout, but not when the item or its row was null.
        this.boundItemId = -1;
        this.secondLayout = null;
    }

    @Override
    public void pausePlay() {
        // Order matters: clear the second path, cancel a pending pick, pause the parent, and only
        // then forget the second item so the next pick starts fresh.
        if (mp4Helper != null && mp4Helper.isBoundToTexture()) {
            onPlayCleared();
        }

        onScrollIdle2();
        super.pausePlay();
        this.secondSelectedItem = null;
    }

    @Override
    public void release() {
        // 清理掉所有变量
        secondSelectedItem = null;
        onScrollIdle2();
        secondLayout = null;
        // Nulling the runnable makes the next onPlayStarted build a new one; the helper is
        // released before the parent.
        playNextRunnable = null;

        if (mp4Helper != null) {
            mp4Helper.release7();
        }
        super.release();
    }

    public SelectedItem initPreLoading() {
        SelectedItem secondPlaySelectedItem = null;
        try {
            // A neighbour is sought only when the first item is a short video; otherwise, and on
            // any exception, null is returned.
            if (!playNext())
                return null;

            List<SelectedItem> listProviderlist = listProvider.getItems();
            if (listProviderlist == null || listProviderlist.isEmpty()) {
                return null;
            }
            if (listProviderlist.size() == 0) {
                return null;
            }

            if (selectedItem != null && selectedItem.isShortVideo) {
                int currentIndex = listProviderlist.indexOf(selectedItem);
                // An item missing from the list but placed after its last entry gets index size,
                // so only earlier rows are searched; otherwise the index stays -1 and the forward
                // scan starts at 0.
                if (currentIndex < 0) {
                    Logger.debug("ListMutilVideoPlayController", "getSecondPlaySelectedItem () , the index video can not find ");
                    //先根据Position来处理
                    if (selectedItem.position > listProviderlist.get(listProviderlist.size() - 1).position) {
                        currentIndex = listProviderlist.size();
                    }
                }

                int prevIndex = -1;
                if (currentIndex > 0) {
                    for (int i = currentIndex - 1; i >= 0; i--) {
                        if (listProviderlist.get(i).isShortVideo) {
                            prevIndex = i;
                            break;
                        }
                    }
                }
                int nextIndex = -1;
                if (currentIndex < listProviderlist.size() - 1) {
                    for (int i = currentIndex + 1; i < listProviderlist.size(); i++) {
                        if (listProviderlist.get(i).isShortVideo) {
                            nextIndex = i;
                            break;
                        }
                    }
                }
                if (prevIndex == -1 && nextIndex == -1) {
                    Logger.debug("ListMutilVideoPlayController", "getSecondPlaySelectedItem () , can not find the video item, return null");
                    return null;
                }
                // The nearer short video wins, and a tie goes to the later one. Example: current
                // at 2 with short videos at 0 and 4 picks 4; current at 3 with short videos at 1
                // and 6 picks 1.
                int videoIndex = -1;
                if (prevIndex != -1) {
                    videoIndex = prevIndex;
                    if (nextIndex != -1) {
                        if (Math.abs(currentIndex - prevIndex) >= Math.abs(currentIndex - nextIndex)) {
                            videoIndex = nextIndex;
                        } else if (Math.abs(currentIndex - prevIndex) < Math.abs(currentIndex - nextIndex)) {
                            videoIndex = prevIndex;
                        }
                    }
                } else {
                    videoIndex = nextIndex;
                }
                Logger.debug("ListMutilVideoPlayController", "getSecondPlaySelectedItem () , the second video item index: " + videoIndex);
                if (videoIndex >= 0) {
                    secondPlaySelectedItem = listProviderlist.get(videoIndex); //找到了下一个要播放的Item

                    // 这里需要将第二路的视频提前解绑
                    if (secondSelectedItem != null && secondSelectedItem.itemView != null
                            && ((listType == 1 && secondPlaySelectedItem.roomId != secondSelectedItem.roomId)
                            || (listType == 2 && secondPlaySelectedItem.videoId != null && !secondPlaySelectedItem.videoId.equals(secondSelectedItem.videoId)))) {

                        // Reached only when the new pick is a different room for listType 1 or a
                        // different video for listType 2.
                        if (secondSelectedItem.playViewInflated) {
                            unbindPlayer2(secondSelectedItem);
                        }
                    }
                }
            }

        } catch (Exception e) {
            return null;
        }
        return secondPlaySelectedItem;

    }

    /**
     * 重写判断播放房间操作
     */
    @Override
    public boolean isPlayingRoom(long roomId) {
        // Matches the first path, or else the second item's room when the helper is bound to a
        // texture and has rendered.
        if (super.isPlayingRoom(roomId)) {
            return true;
        }
        if (secondSelectedItem == null) {
            return false;
        }
        // 判断第二个窗口的播放是否成功
        return secondSelectedItem.roomId == roomId && mp4Helper != null && mp4Helper.isBoundToTexture() && mp4Helper.isRendered();
    }

    @Override
    protected void onListPrepared() {
        if (!playNext()) {
            return;
        }

        // 验证是否是同一个item
        if (secondSelectedItem == null || playList == null || playList == null || playList.isEmpty()) {
            return;
        }

        // Looks for the entry at the second item's position and index. For listType 1 with the
        // same roomId but a different row view or view id, the second play is cleared and rebound
        // to the new entry, and the loop stops at the first same-room match.
        for (SelectedItem item : playList) {
            if (item == null) {
                continue;
            }
            if (item.position != secondSelectedItem.position || item.index != secondSelectedItem.index) {
                continue;
            }
            // The voice-room test is on the second item, so while it is a voice room every match
            // is skipped.
            if (secondSelectedItem.isVoiceLiveRoom) {
                Logger.debug("ListMutilVideoPlayController", "语音房不播放");
                continue;
            }

            if ((listType == 1 && item.roomId == secondSelectedItem.roomId)) {

                if (item.itemView != null && secondSelectedItem.itemView != null &&
                        (item.itemView.getItemId() != secondSelectedItem.itemView.getItemId() || item.itemView != secondSelectedItem.itemView)) {

                    onPlayCleared();
                    onItemSelected(item);
                }
                break;
            }
        }
    }

    public boolean allowSecondPlay(boolean delay) {
        // The host's canSwitch answers with this, so it is false unless a subclass overrides it.
        return false;
    }
}

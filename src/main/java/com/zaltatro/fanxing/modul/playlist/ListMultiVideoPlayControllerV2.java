/*
 * Extends the list video controller with a second player, driven by a ListVideoPlayStrategy that
 * is built only when multi-play is configured. Most hooks reach the strategy only through
 * isEngineReady: the rule must be an enabled MultiPlayRule whose multi-play is on with type 2 or
 * 4. Otherwise the hooks fall back to the base class and clear the second player. The main timer
 * posts a main-looper task that rebuilds the list, picks an item, starts it, and then lets
 * checkPlaybackSwitch restart the strategy. The class passes itself to the strategy as its
 * PlayListCallback.
 */
package com.zaltatro.fanxing.modul.playlist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.modul.playlist.control.PlayListCallback;
import com.zaltatro.fanxing.modul.playlist.grouping.ItemFilter;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayConfig;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayListScrollHelper;
import com.zaltatro.fanxing.modul.playlist.rule.MultiPlayRule;
import com.zaltatro.fanxing.modul.playlist.strategy.ListVideoPlayStrategy;

import java.util.ArrayList;
import java.util.List;

public class ListMultiVideoPlayControllerV2 extends ListVideoPlayController implements PlayListCallback {

    /**
     * Null when multi-play was off at construction. Every strategy call is then skipped, and
     * isIdle reports true.
     */
    private ListVideoPlayStrategy controller;
    /** The list's own autoplay, as the strategy last set it. */
    private boolean autoPlayState = true;

    public ListMultiVideoPlayControllerV2(Context context) {
        super(context);
        if (PlayConfig.isMultiPlayEnabled()) {///是否多路播放
            controller = new ListVideoPlayStrategy(context, this);
        }
    }

    @Override
    protected void onScrolledHook(RecyclerView recyclerView, int dx, int dy) {
        // Scroll deltas reach the strategy only when it exists.
        if (controller != null) {
            controller.onScrolled(recyclerView, dx, dy);
        }
    }

    /**
     * Stops the second player and drops any pending timeout. Readiness checks and item switches
     * call this whenever the second player must go.
     */
    @Override
    public void onPlayCleared() {

        if (controller != null) {
            controller.stop();
        }

        if (timeoutTask != null && handler != null) {///清除超时任务
            handler.removeCallbacks(timeoutTask);
        }
    }

    @Override
    protected void startTimer(long delay) {
        // The handler and timer task are built on the first call and reused. Later calls only
        // reschedule.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            timerTask = new Runnable() {
                @Override
                public void run() {
                    // Clearing this first lets a later startTimer post again even if this tick
                    // returns early.
                    timerRunning = false;
                    if (!timerCancelled && hasFocus) {
                        if (listProvider != null) {
                            resetRuleState();
                            // The list comes through this class's getPlayList override, so the
                            // strategy's playing item is left out.
                            playList = getPlayList(listProvider);
                            // An empty list returns with timerPending unchanged, whereas a list
                            // refused by canPlayList clears it.
                            if (playList == null || playList.isEmpty()) {
                                return;
                            }
                            if (!canPlayList(playList)) {
                                timerPending = false;
                                return;
                            }
                            SelectedItem next = pickNextItem();
                            startPlayItem(next);
                            // Runs after the main item starts, so the aspect-ratio comparison sees
                            // the new selection.
                            checkPlaybackSwitch();
                        }
                    } else if (!hasFocus) {
                        timerPending = false;
                        unregisterNetReceiver();
                    }
                }
            };
        }

        // Posts only when the network condition holds, no tick is already scheduled, the main
        // player is stopped and the list has focus. removeCallbacks keeps at most one tick queued.
        if (shouldResumeOnNetwork() && !timerRunning && stopped && hasFocus) {
            timerPending = true;
            timerRunning = true;
            timerCancelled = false;
            handler.removeCallbacks(timerTask);
            handler.postDelayed(timerTask, delay);
            logDebug("starTimer Delayed(" + delay + ")");
        }
    }


    /**
     * Clears the second player when its item's aspectRatio differs from the main selection. For
     * example, 0.75 against 1.78 clears it. Whenever the strategy is idle afterwards, its timer
     * starts at once.
     */
    private void checkPlaybackSwitch() {///检查播放切换
        if (!isEngineReady()) {
            return;
        }

        if (selectedItem == null || controller == null) {
            return;
        }

        SelectedItem item = controller.getSelectedItem();
        if (!isIdle() && item != null && item.aspectRatio != selectedItem.aspectRatio) {
            onPlayCleared();
        }

        if (isIdle()) {
            controller.startTimerNow();
        }
    }


    /**
     * With the engine off, the base list is used, and a null provider keeps the current playList.
     * With a rule, the strategy's playing item is taken out before sampleList, so the rule cannot
     * hand the same item to both players. The result is then filtered for the current list mode.
     */
    @Override
    protected List<SelectedItem> getPlayList(PlayListSource provider) {

        if (!isEngineReady())
            return super.getPlayList(provider);

        if (provider == null)
            return playList;
        List<SelectedItem> items = null;
        if (rule != null) {
            items = provider.getItems();
            if (items != null) {
                SelectedItem item = getCurrentItem();
                if (item != null && !isIdle()) {
                    items.remove(item);
                }
            }
            items = rule.sampleList(items);
        } else {
            items = provider.getItems();
        }
        return PlayListScrollHelper.filterPlayList(items, isListPlayMode());
    }


    /**
     * Cancelling the main timer also stops the strategy's timer.
     */
    @Override
    protected void onTimerCancelled() {
        if (controller != null) {
            controller.stopTimer();
        }
    }


    /**
     * 播放开始
     */
    @Override
    public void onPlayStarted() {
        // Each main play start restarts the strategy's play when the engine is ready.
        if (!isEngineReady())
            return;

        if (controller != null) {
            controller.restartPlay();
        }
    }


    @Override
    public boolean hasListFocus() {
        return hasFocus;
    }

    @Override
    public long getPlayDelay() {
        // 5000 ms before the list's first play and 500 ms afterwards.
        return firstPlay ? 5000 : 500;
    }

    @Override
    public List<SelectedItem> getPlayingItems() {
        // Always one element, the main selection, which may be null.
        List<SelectedItem> list = new ArrayList<>(0);
        list.add(selectedItem);
        return list;
    }

    @Override
    public PlayListScrollHelper getScrollHelper() {
        return scrollHelper;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    public boolean isPrePlayEnabled() {
        return isCountSourceAllowed();
    }

    @Override
    public void setAutoPlayState(boolean enabled) {
        autoPlayState = enabled;
    }

    @Override
    public boolean isHostPlaying() {
        // Playing mode here means the main controller is not stopped.
        return !stopped;
    }
    /**
     * Any exception inside yields null.
     */
    @Override
    public SelectedItem pickRandomItem() {
        try {
            if (!isEngineReady()) {
                return super.pickRandomItem();
            }

            if (playList == null || playList.isEmpty())
                return null;

            // In a type-2 list, the current selection is kept if it is still listed and its view
            // is enabled. Otherwise its player is unbound and the selection is cleared, and it is
            // dropped from the list if it was listed.
            if (listType == 2 && selectedItem != null) {
                if (playList.contains(selectedItem)) {
                    if (selectedItem.itemView != null && !selectedItem.itemView.isDisabled()) {
                        return selectedItem;
                    }
                    if (selectedItem.playViewInflated) {
                        unbindPlayer(selectedItem);
                    }
                    playList.remove(selectedItem);
                } else if (selectedItem.playViewInflated) {
                    unbindPlayer(selectedItem);
                }

                selectedItem = null;
            }

            if (playList.size() == 0)
                return null;
            List<SelectedItem> items = new ArrayList<>();
            SelectedItem item = getCurrentItem();
            for (SelectedItem selectedItem : playList) {
                // Null entries and voice rooms never qualify.
                if (selectedItem == null || selectedItem.isVoiceLiveRoom) {
                    continue;
                }

                // While the strategy plays, only short videos qualify. With the strategy idle or
                // holding no item, every remaining entry does.
                if (isIdle() || item == null || selectedItem.isShortVideo) {
                    items.add(selectedItem);
                }
            }

            // Keeps the strategy's own item out, so both players never draw the same entry.
            if (!isIdle() && item != null) {
                items.remove(item);
            }

            if (items.isEmpty()) {
                return null;
            }
            // Uniform random draw; for example, with 4 candidates nextInt(4) gives 0 to 3.
            int rIndex = random.nextInt(items.size());
            SelectedItem si = items.get(rIndex);
            // When the pick differs from the current selection, the old view's player is unbound.
            // Type 1 compares roomId and type 2 compares videoId.
            if (selectedItem != null && selectedItem.itemView != null) {
                if (listType == 1 && si.roomId != selectedItem.roomId
                    || listType == 2 && si.videoId != null && !si.videoId.equals(selectedItem.videoId)) {
                    if (selectedItem.playViewInflated) {
                        unbindPlayer(selectedItem);
                    }
                }
            }

            // Outside type 2 the pick leaves playList, so it is not drawn twice.
            if (listType != 2) {
                playList.remove(si);
            }
            return si;
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Passes the item to the strategy as its selection. Nothing happens with the engine off or a
     * null item.
     */
    protected void playItemOrNext(SelectedItem selectedItem) {
        if (!isEngineReady())
            return;

        if (selectedItem == null)
            return;

        if (controller != null) {
            controller.setSelectedItem(selectedItem);
        }
    }

    /**
     * Has a side effect: when multi-play is off but the second player still plays, it is cleared,
     * so each readiness check also tears down a stale second player.
     */
    private boolean isEngineReady() {
        boolean on = rule != null && (rule instanceof MultiPlayRule)
                && ((MultiPlayRule) rule).isEnabled()
                && isMultiPlaySupported();

        if (!on && !isIdle()) {
            onPlayCleared();
        }

        return on;
    }

    /**
     * 检测是否支持多人
     *
     * @return
     */
    private boolean isMultiPlaySupported() {
        if (rule == null || !(rule instanceof MultiPlayRule)) {
            return false;
        }

        MultiPlayRule multiPlayRule = (MultiPlayRule) rule;
        boolean on = multiPlayRule.isMultiPlayOn();
        if (!on) {
            return false;
        }

        int multiType = multiPlayRule.getMultiPlayType();
        // Only types 2 and 4 allow a second player; type 3, for example, returns false.
        boolean val = multiType == 2 || multiType == 4;
        return val;
    }

    private SelectedItem getCurrentItem() {
        return controller != null ? controller.getSelectedItem() : null;
    }


    @Override
    public void pausePlay() {
        // The strategy pauses before the base controller; on resume the order is reversed.
        if (controller != null) {
            controller.pause();
        }
        super.pausePlay();
    }

    @Override
    public void resumePlay() {
        super.resumePlay();

        if (!isEngineReady())
            return;

        if (controller != null) {
            controller.resume();
        }
    }

    @Override
    public void setListProvider(PlayListSource provider) {
        super.setListProvider(provider);
        // The readiness check comes after the base stores the provider. When off, the second
        // player is cleared; when on, the strategy resumes unless the controller is paused.
        if (!isEngineReady()) {
            onPlayCleared();
            logDebug("当前不支持同时播放多个，则停止第二个播放");
        } else {
            if (controller != null && !paused) {
                controller.resume();
            }

            logDebug("当前支持同时播放多个");
        }
    }

    /**
     * 是否播放结束状态
     *
     * @return
     */
    private boolean isIdle() {
        if (controller != null) {
            return controller.isPlayerStopped();
        } else {
            // Without a strategy there is no second player, so it counts as idle.
            return true;//直接返回true，表示没有在播放视频
        }
    }

    @Override
    public void release() {
        if (controller != null) {
            controller.release();
        }
        super.release();
    }

    @Override
    public boolean isPlayingRoom(long roomId) {
        // True when either the main player or the strategy plays the room.
        if (super.isPlayingRoom(roomId)) {
            return true;
        }

        if (controller != null) {
            return controller.isPlayingItem(roomId);
        }

        return false;
    }

    /**
     * Finds the rebuilt entry with the same position and index as the strategy's item. In a type-1
     * list with the same room, a changed view or item id means the row was rebound, so the second
     * player restarts on the new entry. When the strategy's item is a voice room, matches are only
     * logged.
     */
    @Override
    protected void onListPrepared() {
        if (!isEngineReady())
            return;

        SelectedItem item = getCurrentItem();

        if (item == null)
            return;
        if (playList == null || playList == null || playList.isEmpty())
            return;
        for (SelectedItem i : playList) {
            if (i == null || i.position != item.position || i.index != item.index) {
                continue;
            }
            if (item.isVoiceLiveRoom) {
                Logger.log("ListMutilVideoPlayControllerV2", "语音房不播放");
                continue;
            } else if (listType == 1 && i.roomId == item.roomId) {
                if (i.itemView != null && item.itemView != null) {
                    if (i.itemView.getItemId() != item.itemView.getItemId() || i.itemView != item.itemView) {
                        onPlayCleared();
                        playItemOrNext(i);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected List<SelectedItem> filterList(List<SelectedItem> items) {
        if (!isEngineReady() || items == null) {
            return super.filterList(items);
        }
        items = PlayListScrollHelper.filterPlayList(items, isListPlayMode());
        // ItemFilter works against the main selection, after list-mode filtering.
        List<SelectedItem> filteredItems = ItemFilter.filter(items, selectedItem);
        return filteredItems;
    }
}

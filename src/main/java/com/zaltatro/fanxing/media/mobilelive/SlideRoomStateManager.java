/*
 * Keeps the slide-room list free of rooms that have gone offline. It polls their status on a
 * main-thread timer, and also right away after enough net swipes. checkOnlineRooms sends the ids
 * from the callback, collects rooms reported with status 0, and removes them through the callback.
 * While a scroll is in progress, those ids are held in pendingRemoveRoomIds, and
 * setNeedCache(false) hands them over once scrolling ends. The constructor registers a scroll
 * listener, and release unregisters it and stops further checks.
 */
package com.zaltatro.fanxing.media.mobilelive;

import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.entity.RoomStatus;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.RoomStatusService;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomScrollHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 直播间缓存状态管理类
 */
public class SlideRoomStateManager {

    /**
     * Supplies the room ids to check and receives the offline ids; may be null, in which case
     * nothing is checked or removed.
     */
    private RoomStateCallback callback;
    /**
     * Net room switches since the last check: +1 for next, -1 for previous. Each check resets it
     * to 0.
     */
    private int scrollCounter = 0;
    // 缓存房间状态检查
    private long lastCheckTime;
    /**
     * Offline ids found while isNeedCache was true, held until setNeedCache(false) with a non-null
     * callback.
     */
    private Set<Long> pendingRemoveRoomIds = new HashSet<>();
    private boolean isNeedCache = false;
    private boolean isStopped;
    /**
     * A scroll start defers removals; a cancel resumes them only if the scroll has actually
     * stopped.
     */
    private LiveRoomScrollHelper.ScrollListener scrollListener = new LiveRoomScrollHelper.ScrollListener() {
        @Override
        public void onScrollBegin(int direction) {
            super.onScrollBegin(direction);
            Logger.d("SlideRoomStateManager", "onScrollBegin (need cache): directIntent = " + direction);
            setNeedCache(true);
        }

        @Override
        public void onCancelSwitchRoom(boolean isStillScrolling) {
            super.onCancelSwitchRoom(isStillScrolling);
            Logger.d("SlideRoomStateManager", "onCancelSwitchRoom (no cache): isStillScrolling = " + isStillScrolling);
            // isStillScrolling:是否是还在滚动中
            if (!isStillScrolling) {
                setNeedCache(false);
            }
        }
    };

    /**
     * Delayed checks posted here run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable checkOnlineTask = new Runnable() {
        @Override
        public void run() {
            if (isStopped) {
                return;
            }
            if (Logger.isDebug) {
                Logger.d("SlideRoomStateManager", "checkOnlineRun is call!");
            }

            // Recorded before the request is sent; scheduleCheck measures the next delay from it.
            lastCheckTime = System.currentTimeMillis();
            checkOnlineRooms();
            scrollCounter = 0;
            // Because lastCheckTime was just set, the delay computed here is about one full
            // interval.
            scheduleCheck(false);
        }
    };

    public SlideRoomStateManager(RoomStateCallback roomIdListGetter) {
        callback = roomIdListGetter;
        LiveRoomScrollHelper.getInstance().addScrollListener(scrollListener);
    }

    /**
     * The trigger is the threshold divided by 4 using integer division. A threshold of 20 gives 5,
     * so the fifth net swipe in one direction runs a check at once, and that check resets the
     * counter. A threshold below 4 gives 0, so a check fires whenever the net count returns to
     * zero.
     */
    public void adjustScrollCounter(boolean isNextRoom) {
        scrollCounter += isNextRoom ? 1 : -1;
        int count = AppConstants.getSlideSwitchThreshold() / 4;
        if (Math.abs(scrollCounter) == count) {
            scheduleCheck(true);
        }
    }

    public void scheduleCheck(boolean isScroll) {
        // With the cache disabled, nothing runs and any already-posted task is left as it is.
        if (!AppConstants.isSlideRoomCacheEnabled()) {
            return;
        }

        // Removing the pending task keeps at most one check queued.
        handler.removeCallbacks(checkOnlineTask);
        if (isScroll) {
            // A scroll-triggered check runs synchronously on the caller's thread and then
            // schedules its own follow-up.
            checkOnlineTask.run();
            return;
        }

        long interval = System.currentTimeMillis() - lastCheckTime;
        // With a 30-second interval and a last check 10 s ago, the delay is 20000 ms; if more than
        // 30 s have passed, it is 0.
        long delay = Math.max(AppConstants.getSlideRoomCheckIntervalSeconds() * 1000L - interval, 0L);
        handler.postDelayed(checkOnlineTask, delay);
    }

    public void cancelCheck() {
        handler.removeCallbacks(checkOnlineTask);
    }

    private void checkOnlineRooms() {
        List<Integer> roomList = callback == null ? null : callback.getRoomIds();
        if (roomList == null || roomList.isEmpty()) {
            return;
        }

        if (Logger.isDebug) {
            Logger.i("SlideRoomStateManager", "checkOnlineRoom: " + roomList);
        }

        StreamAgent.getInstance().getRoomStatusService().batchGetRoomStatus(roomList, new RoomStatusService.RoomStatusCallback() {
            @Override
            public void onSuccess(final List<Integer> request, List<RoomStatus> list) {
                // Responses that arrive after release are ignored.
                if (isStopped) {
                    return;
                }
                Set<Long> removeList = new HashSet<>();
                for (RoomStatus roomStatus : list) {
                    if (roomStatus.status == 0) {
                        removeList.add((long) roomStatus.roomId);
                    }
                }

                if (Logger.isDebug) {
                    Logger.i("SlideRoomStateManager", "checkOnlineRoom wait to remove: " + removeList);
                }

                Logger.d("SlideRoomStateManager", "onBatchGetRoomStatusSuccess: isNeedCache = " + isNeedCache);
                // During a scroll the ids are accumulated rather than removed, so the visible list
                // does not change mid-swipe.
                if (isNeedCache) {
                    pendingRemoveRoomIds.addAll(removeList);
                } else if (callback != null) {
                    callback.removeOfflineRooms(removeList);
                }
            }

            @Override
            public void onNetworkError(List<Integer> request) {
                if (Logger.isDebug) {
                    Logger.i("SlideRoomStateManager", "checkOnlineRoom onNetworkError");
                }
            }

            @Override
            public void onFail(List<Integer> request, Integer code, final String errMsg) {
                if (Logger.isDebug) {
                    Logger.i("SlideRoomStateManager", "checkOnlineRoom onFail: " + code + ", msg = " + errMsg);
                }
            }
        });
    }

    public void release() {
        // The stop flag is set first, so a task or response already under way does nothing
        // further.
        isStopped = true;
        LiveRoomScrollHelper.getInstance().removeScrollListener(scrollListener);
        cancelCheck();
    }

    public void setNeedCache(boolean cached) {
        Logger.d("SlideRoomStateManager", "notifyCacheCallbackState: isNeedCache = " + cached);
        isNeedCache = cached;
        // Without a callback the pending ids stay queued for a later flush.
        if (!cached && !pendingRemoveRoomIds.isEmpty()) {
            if (callback != null) {
                callback.removeOfflineRooms(pendingRemoveRoomIds);
                pendingRemoveRoomIds.clear();
            }
        }
    }

    /**
     * Ids are requested as Integer and returned as Long; onSuccess widens each roomId with a cast.
     */
    public interface RoomStateCallback {
        void removeOfflineRooms(Set<Long> removeList);

        List<Integer> getRoomIds();
    }
}

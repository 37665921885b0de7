/*
 * Fetches real-time info for rooms keyed by kugouId and keeps it in two static maps shared by
 * every loader instance: the latest entity per room and the time it was stored.
 * requestRealTimeInfo queues stale ids as PendingRoom entries and fires a RoomRealTimeInfoProtocol
 * request. RealTimeCallback fills the caches, clears the loading flag for non-refresh calls, and
 * posts message 3, which RealTimeHandler turns into a listener notification. The handler's other
 * messages drive periodic work through scheduleRefresh and processPending, gated by the paused and
 * autoRefresh flags. Both nested classes hold the loader weakly and stop silently once it is
 * collected.
 */
package com.zaltatro.fanxing.core.common.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomRealTimeInfoEntity;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.RoomRealTimeInfoProtocol;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 房间实时信息获取
 */
public class RealTimeInfoLoader extends BaseRoomLoader {
    /**
     * Values are System.currentTimeMillis readings taken when each room's info was stored; they
     * are compared with cacheValidTime to decide staleness.
     */
    static Map<Long, Long> lastUpdateTimes = new ConcurrentHashMap<Long, Long>();// 房间信息的更新时间
    static Map<Long, RoomRealTimeInfoEntity> roomInfoCache = new ConcurrentHashMap<Long, RoomRealTimeInfoEntity>();// 房间信息的缓存
    /**
     * Returns null for a room never fetched or after clearCaches; the map is static, so data
     * fetched by one loader is visible to all.
     */
    public RoomRealTimeInfoEntity getRealTimeInfo(long kugouId) {
        return roomInfoCache.get(kugouId);
    }

    public RealTimeInfoLoader(Context context, LoadListener loadListener, int requestMax) {
        super(context, loadListener, requestMax);
        // Handler() binds to the calling thread's Looper, so the loader must be constructed on a
        // thread that has one, or the constructor throws.
        messageHandler = new RealTimeHandler(this);
        // The configured interval is raised to a floor of 5 and multiplied by 1000: a configured 3
        // gives 5000, a configured 8 gives 8000.
        refreshInterval = (AppConstants.getRealTimeRefreshInterval() >= 5 ? AppConstants.getRealTimeRefreshInterval() : 5) * 1000;
        // Rooms stored less than 3000 ms ago are not queued again.
        cacheValidTime = 3 * 1000;
    }

    /**
     * 通知监听者房间实时信息已变更
     */
    private void notifyTalentAndSkillChanged() {
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onTalentAndSkillChangeEvent();
        }
    }

    @Override
    protected void requestRealTimeInfo(Collection<Long> dataIds, Collection<Long> new_kugouIds, boolean isRefresh) {
        // A non-refresh call is dropped while an earlier non-refresh request is still outstanding;
        // refresh calls always pass.
        if (!isRefresh && loading) {
            return;
        }

        // Only a non-refresh call with ids sets loading; onSuccess, onFail and onNetworkError
        // clear it again for that kind of request.
        if (!isRefresh && new_kugouIds != null && new_kugouIds.size() > 0) {
            loading = true;
        }
        if (new_kugouIds != null && new_kugouIds.size() > 0) {
            long currTime = System.currentTimeMillis();
            List<PendingRoom> online_kugouIds = new ArrayList<PendingRoom>();
            for (Long kugouId : new_kugouIds) {
                Long lastUpdateTime = lastUpdateTimes.get(kugouId);
                // Example with cacheValidTime 3000: a room stored 2000 ms ago is skipped; one
                // stored 4000 ms ago, or never stored, is queued with -1 as its second value.
                if (lastUpdateTime == null || currTime - lastUpdateTime > cacheValidTime) {
                    PendingRoom pendingInfo = new PendingRoom(kugouId, -1L);
                    online_kugouIds.add(pendingInfo);
                }
            }
            pendingRooms.addAll(online_kugouIds);
            // The request itself is built from the full new_kugouIds collection, independent of
            // which ids were queued above.
            fetchRealTimeInfo(new_kugouIds, isRefresh);
        }

    }

    protected void fetchRealTimeInfo(Collection<Long> new_kugouIds, boolean isRefresh) {
        RoomRealTimeInfoProtocol proxy = new RoomRealTimeInfoProtocol();
        // The timing started here is ended in onSuccess or removed in onFail.
        ApmDataEnum.APM_MO_SHOW_RTINFO_LOAD_TIME.startTimeConsuming();
        proxy.request(context, new_kugouIds, new RealTimeCallback(this, isRefresh));
    }

    /**
     * Empties both static caches for every loader, so every room counts as stale on its next
     * request.
     */
    public static void clearCaches() {
        if (roomInfoCache != null) {
            roomInfoCache.clear();
        }

        if (lastUpdateTimes != null) {
            lastUpdateTimes.clear();
        }

        roomInfoCache.clear();
    }


    private static class RealTimeHandler extends Handler {
        WeakReference<RealTimeInfoLoader> hostRef;

        public RealTimeHandler(RealTimeInfoLoader host) {
            hostRef = new WeakReference<RealTimeInfoLoader>(host);
        }

        /**
         * Message 3 is handled even while paused, so listeners still learn of data that arrived;
         * every other message is ignored when paused.
         */
        @Override
        public void handleMessage(Message msg) {
            if (hostRef == null) {
                return;
            }

            RealTimeInfoLoader host = hostRef.get();

            if (host == null) {
                return;
            }
            if (msg.what == 3) {
                host.notifyTalentAndSkillChanged();
                return;
            }
            if (host.paused) {
                return;
            }
            // With auto refresh off, queued messages with what 0 are dropped, so no further
            // periodic work runs.
            if (!host.autoRefresh) {
                removeMessages(0);
                return;
            }
            // An empty queue schedules the next refresh; otherwise the queued rooms are processed
            // first.
            if (host.pendingRooms.isEmpty()) {
                host.scheduleRefresh();
            } else {
                host.processPending();
            }
        }
    }

    /**
     * isRefresh is fixed per request, so a finished refresh request never clears a loading flag
     * set by a separate non-refresh request.
     */
    private static class RealTimeCallback extends NetworkCallbacks.ListCallback<RoomRealTimeInfoEntity> {
        WeakReference<RealTimeInfoLoader> hostRef;
        private boolean isRefresh;

        public RealTimeCallback(RealTimeInfoLoader host, boolean isRefresh) {
            hostRef = new WeakReference<RealTimeInfoLoader>(host);
            this.isRefresh = isRefresh;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (hostRef == null) {
                return;
            }

            RealTimeInfoLoader host = hostRef.get();

            if (host == null) {
                return;
            }
            // Schedules the next refresh without touching loading; clearing that flag is left to
            // the outcome callbacks.
            host.scheduleRefresh();
        }

        @Override
        public void onFail(Integer code, String msg) {
            if (hostRef == null) {
                return;
            }

            RealTimeInfoLoader host = hostRef.get();

            if (host == null) {
                return;
            }

            if (!isRefresh) {
                host.loading = false;
            }
            // Only a timer that is still running is cancelled and recorded as a failed rate
            // sample; a null code is reported as 100000.
            if (ApmDataEnum.APM_MO_SHOW_RTINFO_LOAD_TIME.isRunning()) {
                ApmDataEnum.APM_MO_SHOW_RTINFO_LOAD_TIME.remove();
                ApmDataEnum.APM_MO_SHOW_RTINFO_LOAD_RATE.failedAndEnd(null, null, getErrorType(), "01", code == null ? 100000 : code);
            }

        }

        @Override
        public void onNetworkError() {
            if (hostRef == null) {
                return;
            }

            RealTimeInfoLoader host = hostRef.get();

            if (host == null) {
                return;
            }

            // Unlike onFail, a network error records nothing to APM and only releases the loading
            // flag.
            if (!isRefresh) {
                host.loading = false;
            }
        }


        @Override
        public void onSuccess(List<RoomRealTimeInfoEntity> datas) {


            if (hostRef == null) {
                return;
            }

            RealTimeInfoLoader host = hostRef.get();


            if (host == null) {
                return;
            }
            if (!isRefresh) {
                host.loading = false;
            }
            ApmDataEnum.APM_MO_SHOW_RTINFO_LOAD_TIME.end();
            // A null or empty list ends here: no cache update, no lastFetchTime change and no
            // listener notification.
            if (datas == null || datas.isEmpty()) {
                return;
            } else {
                // Every entity in one response gets the same timestamp, so they all go stale
                // together.
                host.lastFetchTime = System.currentTimeMillis();
                for (int i = 0; i < datas.size(); i++) {
                    RoomRealTimeInfoEntity newestInfo = datas.get(i);
                    // Null entries in the list are skipped rather than cached.
                    if (newestInfo != null) {
                        roomInfoCache.put(newestInfo.kugouId, newestInfo);

                        lastUpdateTimes.put(newestInfo.kugouId, host.lastFetchTime);
                    }

                }
            }
            // Posting message 3 instead of calling the listener directly routes the notification
            // through the handler's thread.
            if (host.messageHandler != null)
                host.messageHandler.sendEmptyMessage(3);
        }
    }
}

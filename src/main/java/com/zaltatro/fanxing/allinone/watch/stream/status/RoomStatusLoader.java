/*
 * Process-wide loader that turns the stream layer's room-status answers into one StatusCallback
 * call. That call carries liveness, host, room, stream types, a cache flag and the time span,
 * while the lookup is timed for APM. fetchRoomStatus starts the APM timer and asks the
 * RoomStatusService; a success is reported directly. On no data or error code -1, it falls back to
 * the service's cached status and reports an APM failure with an exit type and tag. When the
 * no-data answer is for a room that is no longer current, the pending measurement is removed
 * instead.
 */
package com.zaltatro.fanxing.allinone.watch.stream.status;

import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.entity.RoomErrorInfo;
import com.zaltatro.fanxing.allinone.base.fastream.entity.RoomStatusInfo;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.RoomStatusService;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

public class RoomStatusLoader {

    public interface StatusCallback {
        void onStatus(boolean isLive, int hostId, int roomId, int[] streamTypes, boolean isCache, long startTime, long endTime);
    }

    /**
     * volatile, so the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile RoomStatusLoader instance;

    private RoomStatusLoader() {
    }

    /**
     * Double-checked locking: the unlocked read skips the lock once the instance exists, and the
     * second check inside the lock stops two threads from both constructing one.
     */
    public static RoomStatusLoader getInstance() {
        if (instance == null) {
            synchronized (RoomStatusLoader.class) {
                if (instance == null) {
                    instance = new RoomStatusLoader();
                }
            }
        }
        return instance;
    }

    public void fetchRoomStatus(final long roomId, final StatusCallback callback) {
        // Started before the request, then ended in reportStatus or removed in onNoData.
        ApmDataEnum.APM_LIVE_ROOM_STATUS_TIME.startTimeConsuming();

        StreamAgent.getInstance().getRoomStatusService().requestRoomStatus(roomId, new RoomStatusService.Listener() {
            @Override
            public void onSuccess(long roomId, RoomStatusInfo roomStatusInfo, RoomErrorInfo errorInfo, boolean isCache) {
                // When errorInfo is present, liveness is errorInfo.status == 2, host and room are
                // 0 and stream types are null, while the times still come from roomStatusInfo.
                if (errorInfo != null) {
                    callback.onStatus(errorInfo.status == 2, 0, 0, null, isCache, roomStatusInfo.startTime, roomStatusInfo.endTime);
                } else {
                    // Normal case: live only when liveStatus is 1, so liveStatus 0 gives isLive
                    // false with the other fields copied as they are.
                    callback.onStatus(roomStatusInfo.liveStatus == 1, roomStatusInfo.hostId, roomStatusInfo.roomId, roomStatusInfo.streamTypes, isCache, roomStatusInfo.startTime, roomStatusInfo.endTime);
                }
                // Both branches end the APM timer as a success, including the errorInfo branch.
                reportStatus(true, 0, null);
            }

            @Override
            public void onNoData(long roomId) {
                // 已不是当前房间，只丢弃耗时统计
                if (roomId != LiveRoomConfig.getCurrentRoomId()){
                    ApmDataEnum.APM_LIVE_ROOM_STATUS_TIME.remove();
                    return;
                }
                // For the current room, a missing answer falls back to the cache with exit type
                // 600001 and fail string "E6".
                loadCachedStatus(roomId, 600001, "E6", callback);
            }

            @Override
            public void onFail(long roomId, Integer errorCode, String message) {
                // Only errorCode -1 takes the cache fallback, with 200001 and "E2"; any other code
                // calls neither the callback nor reportStatus.
                if (errorCode == -1) {
                    loadCachedStatus(roomId, 200001, "E2", callback);
                }
            }
        });
    }

    // 用本地缓存的房间状态回调，并按失败上报
    private void loadCachedStatus(final long roomId, final int exitType, String exitFailString, final StatusCallback callback) {
        // A cache hit also logs a statistics event; a miss still produces a callback.
        RoomStatusInfo roomStatusInfo = StreamAgent.getInstance().getRoomStatusService().getCachedStatus(roomId);
        if (roomStatusInfo != null) {
            StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_live_roomstatus_getCache_success");
        }
        // With no cached entry the callback gets isLive false, zero ids, null stream types and 0
        // times; isCache is true either way.
        callback.onStatus(roomStatusInfo != null && roomStatusInfo.liveStatus == 1, roomStatusInfo == null ? 0 : roomStatusInfo.hostId, roomStatusInfo == null ? 0 : roomStatusInfo.roomId, roomStatusInfo == null ? null : roomStatusInfo.streamTypes, true, roomStatusInfo != null ? roomStatusInfo.startTime : 0L, roomStatusInfo != null ? roomStatusInfo.endTime : 0L);
        // Always reported as a failure, even when the cache supplied a status.
        reportStatus(false, exitType, exitFailString);
    }

    private void reportStatus(boolean success, int exitType, String exitFailString) {
        // Tag "1" is sent on both paths: as the "tab" param on success and as the last reportFail
        // argument on failure.
        String tag = "1";
        // Success ends the timer; failure hands both the time and rate entries to
        // ApmReporter.reportFail with the exit string and type.
        if (success) {
            ApmDataEnum.APM_LIVE_ROOM_STATUS_TIME.addParams("tab", tag);
            ApmDataEnum.APM_LIVE_ROOM_STATUS_TIME.end();
        } else {
            com.zaltatro.fanxing.allinone.watch.kugoulive.core.apm.ApmReporter.reportFail(ApmDataEnum.APM_LIVE_ROOM_STATUS_TIME, ApmDataEnum.APM_LIVE_ROOM_STATUS_RATE, exitFailString, exitType, tag);
        }
    }

}

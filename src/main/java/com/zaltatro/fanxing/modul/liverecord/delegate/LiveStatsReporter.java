/*
 * Times and logs a star's live for LiveRecordManager and passes its begin-live and update-live
 * requests on. The studio calls (onCreateStudio, onDestroyStudio) and the recorder calls
 * (startRecord, then onRecordSuccess, onRecordError or onRecordStop) are timed with
 * SystemClock.elapsedRealtime, which keeps counting through deep sleep and ignores wall-clock
 * changes. startLive sets the report flag that gates the updateLive and recorder log lines, so
 * until it passes true those callbacks log nothing. The request methods add no logic: each builds
 * a new BeginLiveProtocol and hands its arguments straight on.
 */
package com.zaltatro.fanxing.modul.liverecord.delegate;

import android.os.SystemClock;

import com.zaltatro.common.player.fxplayer.RecordParamer;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.network.ResponseCallbacks;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.BeginLiveEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.modul.liverecord.LiveRecordLogger;
import com.zaltatro.fanxing.modul.liverecord.protocol.BeginLiveProtocol;

/**
 * The stats reporter of LiveRecordManager: logs how the live and its recorder went (times from
 * start to first success, errors), and hands the begin-live requests on to BeginLiveProtocol.
 */
public class LiveStatsReporter {
    private static final String TAG = "LiveStats";

    /**
     * Shared with every BeginLiveProtocol built by protocol(), so request logs and live stats go
     * to the same logger.
     */
    private final LiveRecordLogger logger;
    /**
     * Read only by the startLive log line; set through setLiveType or startLiveWithType.
     */
    private int liveType;
    private long studioCreateTime;
    /**
     * Set by startRecord; the success time and the stop time are both measured from it, not from
     * each other.
     */
    private long recordStartTime;
    /**
     * Replaced on each startLive call and false until the first one.
     */
    private boolean report;

    public LiveStatsReporter(LiveRecordLogger logger) {
        this.logger = logger;
    }

    public void onCreateStudio() {
        studioCreateTime = SystemClock.elapsedRealtime();
    }

    public void onDestroyStudio() {
        // Logged whatever report holds. Without an earlier onCreateStudio the field is still 0,
        // and the span shown is the time since boot.
        logger.logWithTag(TAG, "studio closed after " + (SystemClock.elapsedRealtime() - studioCreateTime) + "ms");
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void startLive(BeginLiveEntity begin, boolean needReport) {
        report = needReport;
        if (report) {
            logger.logWithTag(TAG, "startLive roomId=" + begin.roomId + ", liveType=" + liveType);
        }
    }

    public void startLiveWithType(BeginLiveEntity begin, boolean needReport, int liveType) {
        // The type is stored before startLive runs, so its log line already shows the new value.
        setLiveType(liveType);
        startLive(begin, needReport);
    }

    public void updateLive(BeginLiveEntity begin) {
        if (report) {
            logger.logWithTag(TAG, "updateLive roomId=" + begin.roomId);
        }
    }

    public void startRecord(String streamUrl, RecordParamer paramer, String liveId) {
        // Only the start time is kept. Example: startRecord at 10000 ms and onRecordSuccess at
        // 10850 ms log "record started in 850ms"; a stop at 70850 ms then logs 60850ms.
        recordStartTime = SystemClock.elapsedRealtime();
    }

    public void configureRecord(RecordParamer paramer) {
    }

    public void onRecordSuccess() {
        if (report) {
            logger.logWithTag(TAG, "record started in " + (SystemClock.elapsedRealtime() - recordStartTime) + "ms");
        }
    }

    public void onRecordError(int what, int extra) {
        if (report) {
            logger.logWithTag(TAG, "record error what=" + what + ", extra=" + extra);
        }
    }

    public void onRecordInfo(int what, int extra) {
    }

    public void onRecordStop() {
        if (report) {
            logger.logWithTag(TAG, "record stopped after " + (SystemClock.elapsedRealtime() - recordStartTime) + "ms");
        }
    }

    public void requestLiveByRoom(long roomId, int liveType, int midLevel, int lessMidLevel, int lastSingerId, int lastSongId,
                                  boolean isRoomLiveStop, String tag, ResponseCallbacks.EntityCallback<BeginLiveEntity> callback) {
        protocol().requestLiveByRoom(roomId, liveType, midLevel, lessMidLevel, lastSingerId, lastSongId, isRoomLiveStop, tag, callback);
    }

    /** The star's live as the prepare page left it (title, cover, location) goes with the request. */
    public void requestLiveWithLocation(int liveType, int midLevel, int lessMidLevel, int lastSingerId, int lastSongId,
                                        String songName, double longtitude, double latitude, boolean isRoomLiveStop,
                                        String tag, ResponseCallbacks.EntityCallback<BeginLiveEntity> callback) {
        // The live info is read from the cache at call time. BeginLiveProtocol reads its fields
        // directly, so it must not be null here.
        protocol().requestLiveWithLocation(MobileLiveStaticCache.getLiveInfo(), liveType, midLevel, lessMidLevel, lastSingerId,
                lastSongId, songName, longtitude, latitude, isRoomLiveStop, tag, callback);
    }

    public void requestLiveWithOptions(int roomId, int liveType, int midLevel, int lessMidLevel, String songName,
                                       String standbyParam, String singerName, double longtitude, double latitude,
                                       boolean isRoomLiveStop, int svrVer, int muSingType, boolean is3DAudio, String songId,
                                       ResponseCallbacks.EntityCallback<BeginLiveEntity> callback) {
        protocol().requestLiveWithOptions(roomId, liveType, midLevel, lessMidLevel, songName, standbyParam, singerName,
                longtitude, latitude, isRoomLiveStop, svrVer, muSingType, is3DAudio, songId, callback);
    }

    public void updateLiveWithOptions(int roomId, int liveType, int midLevel, int lessMidLevel, String songName,
                                      String standbyParam, String singerName, double longtitude, double latitude,
                                      boolean isRoomLiveStop, int svrVer, int muSingType, boolean is3DAudio, String songId,
                                      ResponseCallbacks.EntityCallback<BeginLiveEntity> callback) {
        protocol().updateLiveWithOptions(roomId, liveType, midLevel, lessMidLevel, songName, standbyParam, singerName,
                longtitude, latitude, isRoomLiveStop, svrVer, muSingType, is3DAudio, songId, callback);
    }

    public void requestLiveWithSettings(int roomId, int liveType, int midLevel, int lessMidLevel, String songName,
                                        String standbyParam, String singerName, double longtitude, double latitude,
                                        boolean isRoomLiveStop, int svrVer, int muSingType, String extraInfo,
                                        ResponseCallbacks.EntityCallback<BeginLiveEntity> callback) {
        protocol().requestLiveWithSettings(roomId, liveType, midLevel, lessMidLevel, songName, standbyParam, singerName,
                longtitude, latitude, isRoomLiveStop, svrVer, muSingType, extraInfo, callback);
    }

    private BeginLiveProtocol protocol() {
        // A new protocol object is built for each request from the context that BaseContextHolder
        // holds.
        return new BeginLiveProtocol(BaseContextHolder.getContext(), logger);
    }
}

/*
 * Process-wide singleton that fronts live recording. Lifecycle events, begin-live results and
 * recorder callbacks are forwarded to a LiveRecordController and a LiveStatsReporter, both built
 * with this manager as their LiveRecordLogger. The manager keeps only the live type and the
 * current room id, and stamps both onto every RecordParamer it passes on. So setLiveType and one
 * of startLive, startLiveWithType or updateLive need to run before startRecord or configureRecord.
 * Begin-live requests with options are handed to the stats reporter, while the official channel
 * stream request is posted from here.
 */
package com.zaltatro.fanxing.modul.liverecord;

import com.zaltatro.common.player.fxplayer.RecordParamer;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.network.ResponseCallbacks;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.BeginLiveEntity;
import com.zaltatro.fanxing.modul.liverecord.delegate.LiveStatsReporter;
import com.zaltatro.fanxing.modul.liverecord.delegate.LiveRecordController;
import com.zaltatro.fanxing.modul.liverecord.define.LiveRecordType;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRecordManager implements LiveRecordLogger {
    //开播类型
    @LiveRecordType
    private int liveType = 0;

    /**
     * Both delegates are created during the manager's own field initialisation and receive this
     * partly built instance.
     */
    private LiveStatsReporter statsReporter = new LiveStatsReporter(this);
    private LiveRecordController liveController = new LiveRecordController(this);

    /**
     * Set from BeginLiveEntity.roomId by startLive, startLiveWithType and updateLive and copied
     * into every RecordParamer; it stays 0 until one of them runs.
     */
    private long currentRoomId = 0L;

    /**
     * volatile lets a thread that skips the lock in getInstance see a fully constructed manager.
     */
    private volatile static LiveRecordManager instance;

    private LiveRecordManager(){
    }

    /**
     * The outer check avoids locking once the instance exists. The inner check stops two threads
     * that both saw null from each building a manager.
     */
    public static LiveRecordManager getInstance(){
        if (instance == null) {
            synchronized (LiveRecordManager.class){
                if (instance == null) {
                    instance = new LiveRecordManager();
                }
            }
        }
        return instance;
    }

    public int getLiveState() {
        return liveController.getLiveState();
    }

    public int getNetworkState(){
        return liveController.getNetworkState();
    }

    public int getRecordStatus(){
        return liveController.getRecordStatus();
    }

    /**
     * The controller is told before the reporter; onDestroyStudio keeps the same order.
     */
    public void onCreateStudio() {
        logInfo("onCreateMobileLiveStudioActivity");
        liveController.onCreateStudio();
        statsReporter.onCreateStudio();
    }

    public void onDestroyStudio() {
        logInfo("onDestroyMobileLiveStudioActivity");
        liveController.onDestroyStudio();
        statsReporter.onDestroyStudio();
    }

    /**
     * The stored value is what startRecord and configureRecord copy into RecordParamer, and both
     * delegates get the same value. setLiveMode also lands here.
     */
    public void setLiveType(@LiveRecordType int liveType) {
        this.liveType = liveType;
        liveController.setLiveType(liveType);
        statsReporter.setLiveType(liveType);
    }


    public void requestLive(boolean keep) {
        logWithTag("LiveRecordManager", "requestLive retry=" + keep);
        liveController.requestLive(keep);
    }

    //--------------BeginLive Request----------------------------------

    public void onLiveRequestSuccess(BeginLiveEntity begin) {
        logInfo("onRequestLiveSuccess");
        liveController.onLiveRequestSuccess(begin);
    }

    public void onLiveRequestNetworkError() {
        logInfo("onRequestLiveNetworkError");
        liveController.onLiveRequestNetworkError();
    }

    public void onLiveRequestFail(Integer errCode, String msg) {
        logWithTag("LiveRecordManager", "onRequestLiveFail code=" + errCode + ", msg=" + msg);
        liveController.onLiveRequestFail(errCode, msg);
    }

    public void onBeginLiveResult(BeginLiveEntity begin) {

    }

    /**
     * begin must not be null: its roomId is read before either delegate runs. Here the reporter
     * sees the entity first, while startLiveWithType gives it to the controller first.
     */
    public void startLive(BeginLiveEntity begin, boolean needReport) {
        currentRoomId = begin.roomId;
        statsReporter.startLive(begin, needReport);
        liveController.startLive(begin, needReport);
    }

    public void startLiveWithType(BeginLiveEntity temp, boolean b, int liveType) {
        currentRoomId = temp.roomId;
        liveController.startLiveWithType(temp, b, liveType);
        statsReporter.startLiveWithType(temp, b, liveType);
    }

    public void updateLive(BeginLiveEntity begin) {
        currentRoomId = begin.roomId;
        statsReporter.updateLive(begin);
        liveController.updateLive(begin);
    }

    /**
     * Any liveType and roomId the caller put on paramer are overwritten. For example, after
     * setLiveType(4) and startLive with roomId 1234, paramer carries 4 and 1234. Before any start
     * or update call the roomId is 0.
     */
    public void startRecord(String streamUrl, RecordParamer paramer, String liveId) {
        paramer.liveType = liveType;
        paramer.roomId = currentRoomId;

        liveController.startRecord(streamUrl, paramer, liveId);
        statsReporter.startRecord(streamUrl, paramer, liveId);
    }

    /**
     * Same stamping as startRecord, so paramer must not be null and its liveType and roomId come
     * from this manager.
     */
    public void configureRecord(RecordParamer paramer) {
        paramer.liveType = liveType;
        paramer.roomId = currentRoomId;

        liveController.configureRecord(paramer);
        statsReporter.configureRecord(paramer);
    }

    public void onRecordPrepare() {
        logInfo("onRecordPrepare");

    }

    public void onRecordProgress(int what, int extra, int di) {

    }

    public void onRecordSuccess() {
        logInfo("onRecordSuccess");
        liveController.onRecordSuccess();
        statsReporter.onRecordSuccess();
    }

    /**
     * Controller first, then reporter, the same order as the other record callbacks here.
     */
    public void onRecordError(int what, int extra) {
        logInfo("onRecordError what=" + what + ", extra=" + extra);
        liveController.onRecordError(what, extra);
        statsReporter.onRecordError(what, extra);
    }

    public void onRecordInfo(int what, int extra) {
        liveController.onRecordInfo(what, extra);
        statsReporter.onRecordInfo(what, extra);
    }

    public void onRecordStop() {
        logInfo("onRecordStop");
        liveController.onRecordStop();
        statsReporter.onRecordStop();
    }
    //--------------Record Handler----------------------------------

    public boolean isRecording() {
        return liveController.isRecording();
    }

    //------error handler------
    public boolean isLiveAllowed(Integer code) {
        return liveController.isLiveAllowed(code);
    }

    public boolean isRetryable(Integer code) {
        return liveController.isRetryable(code);
    }

    public boolean isStopRequired(Integer code) {
        return liveController.isStopRequired(code);
    }

    public void handleCode(Integer code) {
        liveController.handleCode(code);
    }

    public void onPause(){
        liveController.onPause();
    }

    public void onResume(){
        liveController.onResume();
    }


    /**
     * The request and its callback go to the stats reporter unchanged. This manager keeps no state
     * from the request methods below.
     */
    public void requestLiveByRoom(long roomId, int liveType, int midLevel, int lessMidLevel, int lastSingerId, int lastSongId,
                                           boolean isRoomLiveStop, String tag, ResponseCallbacks.EntityCallback<BeginLiveEntity> beginLiveListener) {
        statsReporter.requestLiveByRoom(roomId, liveType, midLevel, lessMidLevel, lastSingerId, lastSongId,
                isRoomLiveStop, tag, beginLiveListener);
    }


    public void requestLiveWithLocation(int liveType, int midLevel, int lessMidLevel, int lastSingerId,
                                                 int lastSongId, String songName, double longtitude,
                                                 double latitude, boolean isRoomLiveStop, String tag, ResponseCallbacks.EntityCallback<BeginLiveEntity> beginLiveListener) {
        statsReporter.requestLiveWithLocation(liveType, midLevel, lessMidLevel, lastSingerId, lastSongId,
                songName, longtitude, latitude, isRoomLiveStop, tag, beginLiveListener);
    }

    public void requestLiveWithOptions(int roomId, int liveType, int midLevel, int lessMidLevel, String songName, String standbyParam
            , String singerName, double longtitude, double latitude, boolean isRoomLiveStop, int svrVer, int muSingType,
                                                boolean is3DAudio, String songId, ResponseCallbacks.EntityCallback<BeginLiveEntity> beginLiveListener) {
        statsReporter.requestLiveWithOptions(roomId, liveType, midLevel, lessMidLevel, songName, standbyParam,
                singerName, longtitude, latitude, isRoomLiveStop, svrVer, muSingType, is3DAudio, songId, beginLiveListener);
    }


    public void updateLiveWithOptions(final int roomId, final int liveType, final int midLevel, final int lessMidLevel,
                                               final String songName, final String standbyParam, final String singerName,
                                               final double longtitude, final double latitude, final boolean isRoomLiveStop,
                                               final int svrVer, final int muSingType, final boolean is3DAudio,
                                               final String songId, ResponseCallbacks.EntityCallback<BeginLiveEntity> beginLiveListener) {
        statsReporter.updateLiveWithOptions(roomId, liveType, midLevel, lessMidLevel, songName, standbyParam,
                singerName, longtitude, latitude, isRoomLiveStop, svrVer, muSingType, is3DAudio, songId, beginLiveListener);
    }

    public void requestLiveWithSettings(int roomId, int liveType, int midLevel, int lessMidLevel, String songName,
                                                 String standbyParam, String singerName, double longtitude, double latitude, boolean isRoomLiveStop,
                                                 int svrVer, int muSingType, String extraInfo, ResponseCallbacks.EntityCallback<BeginLiveEntity> beginLiveListener) {
        statsReporter.requestLiveWithSettings(roomId, liveType, midLevel, lessMidLevel, songName, standbyParam,
                singerName, longtitude, latitude, isRoomLiveStop, svrVer, muSingType, extraInfo, beginLiveListener);
    }

    /** The live's mode under the name the official channel's delegate gives it (4: a channel performance). */
    public void setLiveMode(int mode) {
        // Going through setLiveType means both delegates and later RecordParamer stamping see this
        // mode.
        setLiveType(mode);
    }

    /**
     * The stream addresses of an official channel's room (its begin-live answer) for the star's
     * performance there, with the stream's size, rate and encoding, the star's own stream and the
     * live session.
     */
    public void requestStarOcStreamAddrs(long channelRoomId, int width, int height, int bitrate, int frameRate,
                                         int encodeType, String streamExtra, String liveSessionId,
                                         ResponseCallback<BeginLiveEntity> callback) {
        // All values are ints, longs or strings, so the catch only guards the checked exception.
        // With Android's org.json, a null streamExtra or liveSessionId removes that key, so it is
        // left out of the body.
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", channelRoomId);
            params.put("width", width);
            params.put("height", height);
            params.put("bitrate", bitrate);
            params.put("frameRate", frameRate);
            params.put("encodeType", encodeType);
            params.put("streamExtra", streamExtra);
            params.put("liveSessionId", liveSessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logWithTag("LiveRecordManager", "requestStarOcStreamAddrs " + params);
        // Posted to a relative path with the caller's callback. The answer reaches only that
        // callback; nothing here forwards it to the controller.
        new BaseRequestProtocol(BaseContextHolder.getContext()).requestPost("/mps/mobileLive/channelStream", params, callback);
    }

    @Override
    public void logWithTag(String tag, String msg) {
        // Prefixes the calling thread's name, so requestLive(true) on the main thread logs "main
        // requestLive retry=true" under the given tag.
        Logger.log(tag, Thread.currentThread().getName() + " " + msg);
    }

    /**
     * Same format as logWithTag but with the fixed tag "LiveRecordManager".
     */
    public void logInfo(String msg) {
        Logger.log("LiveRecordManager", Thread.currentThread().getName() + " " + msg);
    }

    public void onRecordInit() {
    }
}

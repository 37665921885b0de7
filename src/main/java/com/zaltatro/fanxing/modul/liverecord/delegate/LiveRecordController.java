/*
 * Holds the live, network and recorder states as int codes and moves them in response to calls
 * from the manager: requestLive, then onLiveRequestSuccess, onLiveRequestNetworkError or
 * onLiveRequestFail, then startLive, while startRecord, onRecordSuccess, onRecordError and
 * onRecordStop drive the recorder state. The begin-live entity is written through to
 * MobileLiveStaticCache on success, start and update, and cleared on destroy. The code checks sort
 * a server code into allowed, retryable or stop-required, and handleCode resets both states to
 * idle for the last kind. Nothing here performs network or recording work; it only records
 * results.
 */
package com.zaltatro.fanxing.modul.liverecord.delegate;

import com.zaltatro.common.player.fxplayer.RecordParamer;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.BeginLiveEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.modul.liverecord.LiveRecordLogger;

/**
 * The live controller of LiveRecordManager: keeps the state of the star's live (its begin
 * request, the network and the recorder) and answers the manager's state and error-code queries.
 */
public class LiveRecordController {
    /**
     * Live state values; the manager reads them through getLiveState.
     */
    public static final int LIVE_IDLE = 0;
    public static final int LIVE_REQUESTING = 1;
    public static final int LIVE_READY = 2;
    public static final int LIVE_LIVING = 3;

    public static final int NETWORK_OK = 0;
    public static final int NETWORK_ERROR = 1;

    public static final int RECORD_IDLE = 0;
    public static final int RECORD_STARTING = 1;
    public static final int RECORD_RECORDING = 2;
    public static final int RECORD_ERROR = 3;

    /** The code the app uses for "no network". */
    private static final int CODE_NO_NETWORK = 600001;

    private final LiveRecordLogger logger;
    private int liveType;
    private int liveState = LIVE_IDLE;
    private int networkState = NETWORK_OK;
    private int recordStatus = RECORD_IDLE;
    private boolean keepRequesting;
    private boolean paused;
    private String streamUrl;
    private String liveId;
    private RecordParamer recordParamer;

    public LiveRecordController(LiveRecordLogger logger) {
        this.logger = logger;
    }

    public int getLiveState() {
        return liveState;
    }

    public int getNetworkState() {
        return networkState;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    /**
     * Starts a studio from idle with the network assumed fine and the pause flag cleared.
     */
    public void onCreateStudio() {
        liveState = LIVE_IDLE;
        networkState = NETWORK_OK;
        recordStatus = RECORD_IDLE;
        paused = false;
    }

    /**
     * Drops the stream, record settings and the cached begin entity so a later studio does not see
     * them; the network state is left as it was.
     */
    public void onDestroyStudio() {
        liveState = LIVE_IDLE;
        recordStatus = RECORD_IDLE;
        streamUrl = null;
        liveId = null;
        recordParamer = null;
        MobileLiveStaticCache.setBeginLiveEntity(null);
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    /**
     * keep decides whether later failures fall back to REQUESTING instead of IDLE.
     */
    public void requestLive(boolean keep) {
        keepRequesting = keep;
        liveState = LIVE_REQUESTING;
    }

    public void onLiveRequestSuccess(BeginLiveEntity begin) {
        networkState = NETWORK_OK;
        liveState = LIVE_READY;
        MobileLiveStaticCache.setBeginLiveEntity(begin);
    }

    public void onLiveRequestNetworkError() {
        networkState = NETWORK_ERROR;
        // A network error keeps the live requesting only when keepRequesting was set.
        liveState = keepRequesting ? LIVE_REQUESTING : LIVE_IDLE;
    }

    public void onLiveRequestFail(Integer errCode, String msg) {
        networkState = NETWORK_OK;
        // A server failure stays requesting only if retries were asked for and the code counts as
        // retryable, e.g. 600001; any other code returns to idle.
        liveState = keepRequesting && isRetryable(errCode) ? LIVE_REQUESTING : LIVE_IDLE;
    }

    public void startLive(BeginLiveEntity begin, boolean needReport) {
        liveState = LIVE_LIVING;
        MobileLiveStaticCache.setBeginLiveEntity(begin);
    }

    public void startLiveWithType(BeginLiveEntity begin, boolean needReport, int liveType) {
        setLiveType(liveType);
        startLive(begin, needReport);
    }

    public void updateLive(BeginLiveEntity begin) {
        MobileLiveStaticCache.setBeginLiveEntity(begin);
    }

    public void startRecord(String streamUrl, RecordParamer paramer, String liveId) {
        this.streamUrl = streamUrl;
        this.liveId = liveId;
        this.recordParamer = paramer;
        recordStatus = RECORD_STARTING;
        // liveType appears only in this log line within this class.
        logger.logWithTag("LiveController", "startRecord liveType=" + liveType + ", liveId=" + liveId + ", url=" + streamUrl);
    }

    public void configureRecord(RecordParamer paramer) {
        this.recordParamer = paramer;
    }

    public void onRecordSuccess() {
        recordStatus = RECORD_RECORDING;
    }

    public void onRecordError(int what, int extra) {
        recordStatus = RECORD_ERROR;
    }

    public void onRecordInfo(int what, int extra) {
        logger.logWithTag("LiveController", "onRecordInfo what=" + what + ", extra=" + extra);
    }

    public void onRecordStop() {
        recordStatus = RECORD_IDLE;
    }

    public boolean isRecording() {
        return recordStatus == RECORD_RECORDING;
    }

    /** No code, or code 0, lets the live go on. */
    public boolean isLiveAllowed(Integer code) {
        return code == null || code == 0;
    }

    /** A network failure may be tried again; a server's refusal may not. */
    public boolean isRetryable(Integer code) {
        // The null check runs first, so the comparison never unboxes a null Integer.
        return code == null || code == CODE_NO_NETWORK;
    }

    public boolean isStopRequired(Integer code) {
        // Any non-null code other than 0 and 600001 requires a stop; for example 0 is allowed,
        // 600001 is retryable, and a code of 5 is neither.
        return !isLiveAllowed(code) && !isRetryable(code);
    }

    /** A code that requires a stop ends the live and the recording. */
    public void handleCode(Integer code) {
        logger.logWithTag("LiveController", "handleCode code=" + code);
        if (isStopRequired(code)) {
            liveState = LIVE_IDLE;
            recordStatus = RECORD_IDLE;
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }
}

/*
 * Callers register listeners, set sources and settings, and then start an operation. The outcome
 * arrives on the calling thread before the start call returns, through the error listener or the
 * two convert listeners. Those three are the only listeners this code invokes. Every getter
 * returns a fixed value, so no sequence of calls changes what they report.
 */
package com.zaltatro.common.player.svplayer.mvplayer;

import com.zaltatro.shortvideo.media.record.VideoRecordParam;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the native MV player and recorder of short videos, which can't be had: it keeps
 * the listeners, sources and settings it is given; playing, recording, merging and converting
 * with effects can't start, so each is answered through the error listener with ERROR_UNAVAILABLE
 * (a conversion without effects copies the file). Positions,
 * durations and the video size stay 0, and both statuses stay STATUS_IDLE.
 */
public class MVController {
    /**
     * This is the `what` passed to onError each time an operation cannot run; `extra` is always 0.
     */
    public static final int ERROR_UNAVAILABLE = -1;
    /**
     * Both status getters return this whatever has been called before.
     */
    public static final int STATUS_IDLE = 0;

    public interface OnPreparedListener {
        void onPrepared(MVController mp);
    }

    public interface OnFirstFrameRenderListener {
        void onFirstFrameRender(MVController mp);
    }

    public interface OnPushFrameSuccessListener {
        void onPushFrameSuccess(MVController mp);
    }

    public interface OnStartRecordListener {
        void onStartRecord(MVController mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MVController mp);
    }

    public interface OnSeekCompletionListener {
        void onSeekComplete(MVController mp);
    }

    public interface OnErrorListener {
        void onError(MVController mp, int what, int extra);
    }

    public interface OnInfoListener {
        void onInfo(MVController mp, int what, int extra, String text);
    }

    public interface OnChangeVoipCompleteListener {
        void onChangeVoipComplete(MVController mp);
    }

    public interface OnStartConvertListener {
        void onStartConvert(MVController mp);
    }

    public interface OnConvertCompletionListener {
        void onCompletion(MVController mp);
    }

    public interface OnMergeCompletionListener {
        void onMergeCompletion(MVController mp);
    }

    public interface OnSurfaceChangedListener {
        void onSurfaceChanged(MVController mp, int width, int height);
    }

    private OnPreparedListener preparedListener;
    private OnFirstFrameRenderListener firstFrameRenderListener;
    private OnPushFrameSuccessListener pushFrameSuccessListener;
    private OnStartRecordListener startRecordListener;
    private OnCompletionListener completionListener;
    private OnSeekCompletionListener seekCompletionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnChangeVoipCompleteListener changeVoipCompleteListener;
    private OnStartConvertListener startConvertListener;
    private OnConvertCompletionListener convertCompletionListener;
    private OnMergeCompletionListener mergeCompletionListener;
    private OnSurfaceChangedListener surfaceChangedListener;
    private String playSource;
    private String effectFilePath;
    private int effectType;
    private int filterType;
    private int playSpeed;
    private int headsetMode;
    private boolean accompanyRecMode;
    private String voipChannelId;
    private String comment;

    /**
     * The listener is read into a local once, so a setOnErrorListener(null) from another thread
     * between the check and the call cannot cause a NullPointerException. The listener runs before
     * the calling method returns, so a listener that starts another operation re-enters here.
     */
    private void unavailable() {
        OnErrorListener listener = errorListener;
        if (listener != null) {
            listener.onError(this, ERROR_UNAVAILABLE, 0);
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnFirstFrameRenderListener(OnFirstFrameRenderListener listener) {
        firstFrameRenderListener = listener;
    }

    public void setOnPushFrameSuccessListener(OnPushFrameSuccessListener listener) {
        pushFrameSuccessListener = listener;
    }

    public void setOnStartRecordListener(OnStartRecordListener listener) {
        startRecordListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnSeekCompletion(OnSeekCompletionListener listener) {
        seekCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setChangeVoipCompleteListener(OnChangeVoipCompleteListener listener) {
        changeVoipCompleteListener = listener;
    }

    public void setOnStartConvertListener(OnStartConvertListener listener) {
        startConvertListener = listener;
    }

    public void setOnConvertCompletionListener(OnConvertCompletionListener listener) {
        convertCompletionListener = listener;
    }

    public void setOnMergeCompletionListener(OnMergeCompletionListener listener) {
        mergeCompletionListener = listener;
    }

    public void setSurfaceChangedListener(OnSurfaceChangedListener listener) {
        surfaceChangedListener = listener;
    }

    public void setEffectFilePath(String path) {
        effectFilePath = path;
    }

    public void setEffectType(int type) {
        effectType = type;
    }

    public void setFilterType(int type) {
        filterType = type;
    }

    public void setPlaySpeed(int speed) {
        playSpeed = speed;
    }

    public void setHeadsetMode(int mode) {
        headsetMode = mode;
    }

    public void isAccompanyRecMode(boolean accompanyRecMode) {
        this.accompanyRecMode = accompanyRecMode;
    }

    /**
     * Storing the source starts nothing; the outcome comes only from startPlay.
     */
    public void setPlaySource(String path) {
        playSource = path;
    }

    /**
     * The error is reported at once, even after setPlaySource. No prepared, first-frame or
     * completion callback follows.
     */
    public void startPlay() {
        unavailable();
    }

    public void pausePlay() {
    }

    public void seekTo(int msec) {
    }

    public void stopPlay() {
    }

    /**
     * Nothing is written to outputFile; the error arrives before this method returns.
     */
    public void startRecordVideo2(int width, int height, String outputFile, int bitrate, VideoRecordParam param) {
        unavailable();
    }

    public void stopRecord() {
    }

    /**
     * This behaves the same as the no-argument stopRecord, whatever hasNext is.
     */
    public void stopRecord(boolean hasNext) {
    }

    public void releaseRecordVideo() {
    }

    /**
     * No merged file is produced, and the merge completion listener is not called; the error is
     * the only callback.
     */
    public void mergeFile(String outputFile, ArrayList<FileSegment> files, int orientationLayout, int orientation) {
        unavailable();
    }

    /** The comment written into the converted file's metadata. */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Without effects to apply, the converted video is the input as it is: the file is copied to
     * the output and the start and completion listeners are told. Applying effects can't start.
     */
    public void startConvert(String inputPath, String outputPath, ArrayList<EffectParam> effects, int type) {
        // Null and an empty list both count as having no effects. For example, startConvert(in,
        // out, new ArrayList<>(), 0) copies the file. A list holding one EffectParam reports the
        // error and touches no file.
        if (effects != null && !effects.isEmpty()) {
            unavailable();
            return;
        }
        // The start listener fires before the copy. If the copy then fails, it is followed by
        // onError rather than by the completion callback.
        if (startConvertListener != null) {
            startConvertListener.onStartConvert(this);
        }
        try {
            // REPLACE_EXISTING overwrites an existing output; without it, that case would throw
            // and be reported as an error. If the input and output are the same file, Files.copy
            // returns without copying. java.nio.file needs API 26 on Android.
            java.nio.file.Files.copy(new java.io.File(inputPath).toPath(), new java.io.File(outputPath).toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            // Catching Exception also covers a missing input file, an unwritable output, and the
            // NullPointerException that new File(null) throws for a null path. Each of these turns
            // into ERROR_UNAVAILABLE.
            unavailable();
            return;
        }
        if (convertCompletionListener != null) {
            convertCompletionListener.onCompletion(this);
        }
    }

    public void stopConvert() {
    }

    public void changeVoip(String appId, String channelId, String token, int userId, boolean anchorFlag) {
        // The channel id is stored before the error is reported, so it holds the last requested
        // channel even though no change happened.
        voipChannelId = channelId;
        unavailable();
    }

    /**
     * This is 0 in every state, as are the record position and play duration below.
     */
    public long getPlayPositionMs() {
        return 0L;
    }

    public long getRecordPositionMs() {
        return 0L;
    }

    public long getPlayDurationMs() {
        return 0L;
    }

    public int getPlayStatus() {
        return STATUS_IDLE;
    }

    public int getRecordStatus() {
        return STATUS_IDLE;
    }

    /**
     * The width is 0 in every state, and so is the height; the surface changed listener is never
     * told a size.
     */
    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public void setNativeDisplay(GL10 gl10, boolean updateFrame) {
    }

    public void setArea(int area, int width, int height, int bottomHeight) {
    }

    public void render() {
    }

    public void releaseDisplay() {
    }

    /**
     * Both calls are empty. Listeners and stored settings are not cleared, so callbacks registered
     * earlier still fire if the object is used again.
     */
    public void release() {
        stopPlay();
        releaseRecordVideo();
    }
}

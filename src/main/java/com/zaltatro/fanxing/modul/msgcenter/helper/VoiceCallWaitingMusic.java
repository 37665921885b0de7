/*
 * Plays call waiting music from a cached local file when a non-empty one exists; otherwise it
 * streams from the configured URL and starts a background download into the cache. Two MediaPlayer
 * instances are chained: play prepares the current one, and prepareNext prepares a follow-up and
 * hands it over on completion, which repeats to loop the music. All state is static, so release
 * must be called to free both players. The downloading flag makes later download calls return
 * while one is running.
 */
package com.zaltatro.fanxing.modul.msgcenter.helper;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.download.DownloadManager2;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.download.DownloadItem;
import com.zaltatro.fanxing.allinone.common.download.DownloadManager;
import com.zaltatro.fanxing.allinone.common.utils.file.FileUtils;
import com.zaltatro.fanxing.allinone.common.utils.DigestUtil;
import com.zaltatro.fanxing.allinone.watch.msgcenter.utils.MsgEntityUtils;

public class VoiceCallWaitingMusic {

    public static String TAG = "VoiceCallWaitingMusicHelper";
    public static String MUSIC_DIR_NAME = "IM_VOICE_CALL_MUSIC";
    public static String cachedFilePath = "";
    public static String musicUrl = AppConstants.getVoiceCallWaitingMusicUrl();
    public static volatile boolean downloading;

    private static MediaPlayer currentPlayer, nextPlayer;

    public static void play() {
        try {
            // The local path is computed when first needed and kept once non-empty; an empty
            // result, from no URL or no file name, aborts playback.
            if (TextUtils.isEmpty(cachedFilePath)) {
                cachedFilePath = buildLocalPath();
            }
            if (TextUtils.isEmpty(cachedFilePath) || TextUtils.isEmpty(musicUrl)) {
                return;
            }
            currentPlayer = new MediaPlayer();
            // An empty cached file counts as missing, so playback streams instead and a download
            // is started.
            if (FileUtils.exists(cachedFilePath) && FileUtils.getFileSize(cachedFilePath) > 0) {
                currentPlayer.setDataSource(cachedFilePath);
            } else {
                currentPlayer.setDataSource(AppConstants.getVoiceCallWaitingMusicUrl());
                downloadMusic();
            }
            // prepare is synchronous, so for the remote URL the calling thread waits through
            // network time.
            currentPlayer.prepare();
            currentPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    currentPlayer.start();
                    Logger.debug("VoiceCallMicDelegate", "onPrepared");
                }
            });
            prepareNext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the follow-up player by the same source rules. On completion the finished player is
     * released, the queued one becomes current and this runs again, so one player is always queued
     * behind the playing one.
     */
    private static void prepareNext() {
        try {
            if (TextUtils.isEmpty(cachedFilePath)) {
                cachedFilePath = buildLocalPath();
            }
            if (TextUtils.isEmpty(cachedFilePath) || TextUtils.isEmpty(musicUrl)) {
                return;
            }
            nextPlayer = new MediaPlayer();
            if (FileUtils.exists(cachedFilePath) && FileUtils.getFileSize(cachedFilePath) > 0) {
                nextPlayer.setDataSource(cachedFilePath);
            } else {
                nextPlayer.setDataSource(AppConstants.getVoiceCallWaitingMusicUrl());
            }
            nextPlayer.prepare();
            // Chain the players so the waiting music loops without a gap
            currentPlayer.setNextMediaPlayer(nextPlayer);
            currentPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    currentPlayer = nextPlayer;
                    prepareNext();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Players that are already null are skipped, so a second call has no further effect.
     */
    public static void release() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
        if (nextPlayer != null) {
            nextPlayer.release();
            nextPlayer = null;
        }
    }

    /**
     * Returns the feature's cache directory plus the file name from the URL, or empty when either
     * is missing; the download writes to this same path, and play checks it before streaming.
     */
    private static String buildLocalPath() {
        String musicFileName = FileUtils.getFileNameFromUrl(musicUrl);
        if (TextUtils.isEmpty(musicUrl) || TextUtils.isEmpty(musicFileName)) {
            return "";
        }
        return MsgEntityUtils.getCacheDir(0L, MUSIC_DIR_NAME) + musicFileName;
    }

    /**
     * Returns early while a download is running, when the URL or file name is empty, or when a
     * non-empty cached file already exists.
     */
    public static void downloadMusic() {
        if (downloading) {
            return;
        }
        String musicFileName = FileUtils.getFileNameFromUrl(musicUrl);
        if (TextUtils.isEmpty(musicUrl) || TextUtils.isEmpty(musicFileName)) {
            return;
        }
        final String musicDirPath = buildLocalPath();
        if (FileUtils.exists(musicDirPath) && FileUtils.getFileSize(musicDirPath) > 0) {
            return;
        }
        downloading = true;
        // The item takes the URL with each "https" changed to "http", and a DigestUtil hash of the
        // unchanged URL.
        DownloadItem item = new DownloadItem(musicUrl.replace("https", "http"), musicFileName, musicDirPath,
                DigestUtil.hash(musicUrl), null, false, true);
        DownloadManager.getInstance().init(AppFacade.getApplication());
        // Stop, complete and error all clear the flag so a later play can try the download again;
        // onStart sets it once more.
        DownloadManager.getInstance().download(item, new DownloadManager2.DownloadListener2() {
            @Override
            public void onStart(DownloadItem item) {
                downloading = true;
            }

            @Override
            public void onProgress(DownloadItem item, long current, long total) {
            }

            @Override
            public void onStop(DownloadItem item) {
                downloading = false;
            }

            @Override
            public void onComplete(DownloadItem item) {
                downloading = false;
                CallLogHelper.log(TAG, "download onComplete:" + FileUtils.getFileSize(musicDirPath));
            }

            @Override
            public void onError(DownloadItem item) {
                downloading = false;
                CallLogHelper.log(TAG, "download onError");
            }
        });
    }

}

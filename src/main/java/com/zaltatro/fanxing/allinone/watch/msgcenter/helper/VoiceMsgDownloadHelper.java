/*
 * Voice messages go through two queues, each drained one entry at a time. enqueueDownload puts
 * messages that carry a cloud file name into pendingMsgs. requestNextUrl takes them one by one and
 * asks VoiceMsgUploader.fetchUploadUrl for a URL. A resolved URL is stored on the entity, and the
 * entity moves to downloadQueue, where processNextDownload and doDownload save the file under a
 * per-user directory or reuse a non-empty copy already there. The requesting and downloading flags
 * mark whether each stage is busy, and every callback clears its flag and starts the next step
 * itself. clearAll stops the download manager and empties both queues and flags.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.download.DownloadAdapter.DownloadListener;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.download.DownloadItem;
import com.zaltatro.fanxing.allinone.common.download.FxDownloadManager;
import com.zaltatro.fanxing.allinone.common.utils.FileHashUtils;
import com.zaltatro.fanxing.allinone.common.utils.file.FileUtils;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatMsgEntityForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.VoiceMsgBusinessExt;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.VoiceMsgUploadAuthEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgExtBuilder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgReadReporter;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;

// Resolves the media URL of one voice message at a time, then downloads the queued files one at a time.
public class VoiceMsgDownloadHelper {
    /**
     * True while an entry of downloadQueue is being checked or downloaded; enqueueDownloadItem
     * starts processNextDownload only when it is false. Being volatile, writes from callback
     * threads are visible to other threads, but the check-then-set is not atomic.
     */
    private volatile boolean downloading;
    private volatile boolean requesting;
    /**
     * Messages still waiting for their media URL lookup.
     */
    private ConcurrentLinkedQueue<ChatMsgEntityForUI> pendingMsgs = new ConcurrentLinkedQueue<>();
    /**
     * Messages whose media URL is set and that still wait for their file download.
     */
    private ConcurrentLinkedQueue<ChatMsgEntityForUI> downloadQueue = new ConcurrentLinkedQueue<>();

    /**
     * Lazy holder idiom: the JVM creates the instance when SingletonHolder is first initialised,
     * on the first call.
     */
    public static VoiceMsgDownloadHelper getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        public static final VoiceMsgDownloadHelper instance = new VoiceMsgDownloadHelper();
    }

    /**
     * Ends the lookup chain when pendingMsgs is empty; otherwise keeps requesting true and starts
     * the lookup for the head entry.
     */
    private void requestNextUrl() {
        if (this.pendingMsgs.isEmpty()) {
            this.requesting = false;
            return;
        }
        Logger.log("VoiceMsgDownloadHelper", "startNextRequest");
        this.requesting = true;
        requestMediaUrl(this.pendingMsgs.poll());
    }

    /**
     * Entries without a VoiceMsgBusinessExt or with an empty cloudFileName are dropped silently. A
     * new chain starts only when none is flagged as running; otherwise the running chain reaches
     * this entry when earlier lookups finish.
     */
    public void enqueueDownload(ChatMsgEntityForUI entity) {
        Logger.log("VoiceMsgDownloadHelper", "startRequestDownload");
        VoiceMsgBusinessExt info = entity.msgExtInfo.getCustomExtInfo(VoiceMsgBusinessExt.class);
        if (info != null && !TextUtils.isEmpty(info.cloudFileName)) {
            this.pendingMsgs.offer(entity);
            if (!this.requesting) {
                this.requesting = true;
                requestNextUrl();
            }
        }
    }

    private void requestMediaUrl(final ChatMsgEntityForUI entity) {
        VoiceMsgBusinessExt info = entity.msgExtInfo.getCustomExtInfo(VoiceMsgBusinessExt.class);
        // The ext info was checked on enqueue, but if it is gone now the entry is skipped and the
        // chain moves on.
        if (info == null) {
            requestNextUrl();
        } else {
            new VoiceMsgUploader().fetchUploadUrl(info.cloudFileName, new RequestCallback<VoiceMsgUploadAuthEntity>() {
                @Override
                public void onSuccess(VoiceMsgUploadAuthEntity t) {
                    handleAuth(t);
                }

                public void handleAuth(VoiceMsgUploadAuthEntity authEntity) {
                    // The flag is cleared and the next lookup starts before this result is
                    // handled, so the next URL lookup runs while this entry waits for or goes
                    // through its download.
                    VoiceMsgDownloadHelper.this.requesting = false;
                    VoiceMsgDownloadHelper.this.requestNextUrl();
                    // Prefers url and falls back to bakUrl; if both are empty the entry is dropped
                    // without a download.
                    String url = !TextUtils.isEmpty(authEntity.url) ? authEntity.url : authEntity.bakUrl;
                    if (!TextUtils.isEmpty(url)) {
                        entity.setMediaUrl(url);
                        VoiceMsgDownloadHelper.this.enqueueDownloadItem(entity);
                    }
                }

                @Override
                public void onFail(Integer errCode, String errMsg) {
                    VoiceMsgDownloadHelper.this.requesting = false;
                    VoiceMsgDownloadHelper.this.requestNextUrl();
                    // Passing null queues nothing; it only wakes the download loop if it is idle,
                    // and the failed entry is dropped.
                    VoiceMsgDownloadHelper.this.enqueueDownloadItem(null);
                }

                @Override
                public void onNetworkError() {
                    // The entry is dropped; only the lookup chain advances.
                    VoiceMsgDownloadHelper.this.requesting = false;
                    VoiceMsgDownloadHelper.this.requestNextUrl();
                }
            });
        }
    }

    /**
     * A null entity means "just resume": callbacks pass null after each finished item so the loop
     * picks up whatever is queued.
     */
    private void enqueueDownloadItem(ChatMsgEntityForUI entity) {
        if (entity != null) {
            this.downloadQueue.offer(entity);
        }
        if (!this.downloading) {
            this.downloading = true;
            processNextDownload();
        }
    }

    private void processNextDownload() {
        if (this.downloadQueue.isEmpty()) {
            this.downloading = false;
            return;
        }
        // poll returns null if the queue emptied after the isEmpty check; the flag is then reset
        // and enqueueDownloadItem(null) checks the queue again.
        ChatMsgEntityForUI entity = this.downloadQueue.poll();
        if (entity != null) {
            this.downloading = true;
            doDownload(entity);
            return;
        }
        this.downloading = false;
        enqueueDownloadItem(null);
    }

    private void doDownload(final ChatMsgEntityForUI entity) {
        Logger.log("VoiceMsgDownloadHelper", "doDownload");
        VoiceMsgBusinessExt info = entity.msgExtInfo.getCustomExtInfo(VoiceMsgBusinessExt.class);
        if (info != null) {
            StringBuilder outputFilePath = new StringBuilder();
            // The file name is appended with no separator added, so the name lands inside baseDir
            // only when baseDir ends with a separator, e.g. "dir/" + "a.aac" gives "dir/a.aac".
            String baseDir = MsgExtBuilder.build(entity.myuid, entity.tag);
            outputFilePath.append(baseDir);
            outputFilePath.append(info.cloudFileName);
            final String filePath = outputFilePath.toString();
            // Rejects names that resolve outside baseDir, such as "../x.aac". The entry is
            // skipped, and the loop goes on to the next one.
            if (!isInsideDir(baseDir, filePath)) {
                Logger.log("VoiceMsgDownloadHelper", "invalid file name");
                this.downloading = false;
                enqueueDownloadItem(null);
                return;
            }
            // Downloads only when the file is missing or empty; a non-empty file already on disk
            // is reused.
            if (!FileUtils.exists(filePath) || FileUtils.getFileSize(filePath) <= 0) {
                Logger.log("VoiceMsgDownloadHelper", filePath);
                // The hash of the media URL is passed along with the URL, the bare file name and
                // the full target path.
                DownloadItem item = new DownloadItem(entity.getMediaUrl(), info.cloudFileName, filePath, FileHashUtils.getHash(entity.getMediaUrl()), null, false, true);
                FxDownloadManager.getInstance().setContext(AppContext.getContext());
                FxDownloadManager.getInstance().download(item, new DownloadListener() {
                    @Override
                    public void onStart(DownloadItem downloadItem) {
                    }

                    @Override
                    public void onProgress(DownloadItem downloadItem, long countRead, long maxSize) {
                    }

                    @Override
                    public void onComplete(DownloadItem downloadItem) {
                        Logger.log("VoiceMsgDownloadHelper", "onComplete:" + FileUtils.getFileSize(filePath));
                        // A completed download counts only if it left a non-empty file; otherwise
                        // the entity keeps no file path and is not reported as read.
                        if (FileUtils.getFileSize(filePath) > 0) {
                            entity.updateMediaFilePath(filePath);
                            MsgReadReporter.report(entity, true, false);
                        }
                        // Success and error both release the flag and resume the queue, so one
                        // failed file does not block the rest.
                        VoiceMsgDownloadHelper.this.downloading = false;
                        VoiceMsgDownloadHelper.this.enqueueDownloadItem(null);
                    }

                    @Override
                    public void onError(DownloadItem downloadItem) {
                        Logger.log("VoiceMsgDownloadHelper", "onError");
                        VoiceMsgDownloadHelper.this.downloading = false;
                        VoiceMsgDownloadHelper.this.enqueueDownloadItem(null);
                    }

                    @Override
                    public void onStop(DownloadItem downloadItem) {
                    }
                });
                return;
            }
            // Cached copy: the entity gets the existing path and is reported just as after a fresh
            // download.
            Logger.log("VoiceMsgDownloadHelper", "File is exist");
            entity.updateMediaFilePath(filePath);
            MsgReadReporter.report(entity, true, false);
            this.downloading = false;
            enqueueDownloadItem(null);
        }
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved before the check, and an
     * IOException counts as outside. A target equal to the base itself, e.g. from an empty name,
     * is rejected.
     */
    private static boolean isInsideDir(String baseDir, String filePath) {
        try {
            String base = new File(baseDir == null ? "" : baseDir).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            if (target.equals(base)) {
                return false;
            }
            // When baseDir ends with a separator, the target must start with the base plus a
            // separator. With base "/d/voice", "/d/voice/a.aac" passes but "/d/voice2/a.aac"
            // fails.
            if (baseDir == null || baseDir.isEmpty() || baseDir.endsWith(File.separator) || baseDir.endsWith("/")) {
                String prefix = base.endsWith(File.separator) ? base : base + File.separator;
                return target.startsWith(prefix);
            }
            // Otherwise only a plain prefix match on the canonical base is done.
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * stopAll is called on the shared FxDownloadManager instance, so it stops every download that
     * instance runs, not only voice files.
     */
    public void clearAll() {
        FxDownloadManager.getInstance().stopAll();
        this.downloading = false;
        this.requesting = false;
        this.pendingMsgs.clear();
        this.downloadQueue.clear();
    }
}

/*
 * Uploads the WebP preview under its MD5-based name. Each try asks for a picture upload token
 * (type 2), then queues the upload and waits for it to end. A returned link is stored in the
 * session as the preview URL. A failed token or upload records its error and moves on to the next
 * try, and an interruption ends the tries early.
 */
package com.zaltatro.svpub.svImpl;

import com.zaltatro.api.ApiResult;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.svpub.TaskSession;
import com.zaltatro.upload.UploadManager;
import com.zaltatro.upload.model.BaseUpload;

/**
 * Uploads the list's animated preview (getWebpName) to the upload server; its stored name goes into the session for the publish form.
 */
public class SvUploadListCoverTask extends SvUploadTask {

    public static final String NAME = SvUploadListCoverTask.class.getName();

    public SvUploadListCoverTask(TaskSession<RecordSession> session) {
        super(NAME, session);
    }

    @Override
    public boolean run() {
        if (isSuccess()) {
            updateStatus(100, null);
            return true;
        }
        String path = mSession.getWebpName();
        String fileName = getMd5FileName(path, "webp");
        if (fileName == null) {
            setErrorInfo(1000000, 0);
            return false;
        }
        // With MAX_RETRY_COUNT at 2, i runs 0, 1 and 2, so there are three tries at most.
        for (int i = 0; i <= MAX_RETRY_COUNT && !interrupter.isInterrupted(); i++) {
            ApiResult<String> token = auth(fileName, 2);
            // Checked after the token request so that a stop during it starts no upload.
            if (interrupter.isInterrupted()) break;
            if (!token.isSuccess()) {
                setErrorInfo(3000000, token.getErrorCode());
                continue;
            }
            // Set before queueing so stop() can cancel it; runUpload puts it back to 0 when the
            // wait ends.
            uploadId = System.currentTimeMillis();
            BaseUpload upload = uploadImgFile(token.getData(), path, fileName, "webp", uploadId, new UploadCallback() {
                @Override
                public void onError(BaseUpload baseUpload, boolean isCancel, String msg, int errorCode) {
                    setErrorInfo(6000000, errorCode);
                }

                @Override
                public void onSuccess(BaseUpload baseUpload) {
                }
            });
            if (upload.link != null) {
                mSession.setWebpUrl(upload.link);
                updateStatus(100, null);
                return true;
            }
        }
        // Reached when every try failed or the task was interrupted; any error recorded last stays
        // as the task's error.
        updateStatus(0, null);
        return false;
    }

    @Override
    public void stop() {
        super.stop();
        // Only a queued upload is cancelled, since 0 means none is running.
        if (uploadId != 0) {
            UploadManager.getInstance().cancelUpload(uploadId);
        }
    }

    @Override
    public int getTaskId() {
        return 12;
    }
}

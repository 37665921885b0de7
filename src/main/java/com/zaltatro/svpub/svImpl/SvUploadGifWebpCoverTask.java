/*
 * Uploads the session's webp cover after getting an upload authorisation and stores the returned
 * link on the session; the task is disabled in multi-show mode. run skips work when the task
 * already succeeded, or when the cover layer path is not valid and the cover start time is at most
 * zero. Otherwise run retries until an upload succeeds, attempts run out or the task is
 * interrupted. Results go out through status and error info, and run itself returns true.
 */
package com.zaltatro.svpub.svImpl;

import com.zaltatro.api.ApiResult;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.svpub.TaskSession;
import com.zaltatro.upload.UploadManager;
import com.zaltatro.upload.model.BaseUpload;

public class SvUploadGifWebpCoverTask extends SvUploadTask {

    public static final String NAME = SvUploadGifWebpCoverTask.class.getName();

    public SvUploadGifWebpCoverTask(TaskSession<RecordSession> session) {
        super(NAME, session);
    }

    @Override
    public boolean run() {

        if (isSuccess() || (!SpUtils.isPathValid(mSession.mCoverLayerPath) && mSession.mCoverStartTime <= 0)) {
            // A skip reports 0 unless the task had already succeeded.
            updateStatus(!isSuccess() ? 0 : 100, null);
        } else {
            boolean isSuccess = false;
            // The bound is inclusive, so a MAX_RETRY_COUNT of 3 allows four attempts.
            for (int i = 0; i <= MAX_RETRY_COUNT && !interrupter.isInterrupted(); i++) {
                isSuccess = uploadGifWebpCover(mSession);
                if (isSuccess) {
                    break;
                }
            }
            updateStatus(!isSuccess ? 0 : 100, null);
        }
        return true;
    }

    @Override
    public void stop() {
        super.stop();

        if (uploadId != 0) {
            UploadManager.getInstance().cancelUpload(uploadId);
        }
    }

    boolean uploadGifWebpCover(RecordSession session) {
        String fileName = getMd5FileName(session.getVideoWebpCover(), "webp");
        if (fileName != null) {
            // The interrupt check comes after auth returns, so a stopped task does not start an
            // upload.
            ApiResult<String> apiResult = auth(fileName, 2);
            if (interrupter.isInterrupted()) {
                return false;
            }
            if (apiResult.isSuccess()) {
                String authKey = apiResult.getData();
                // The current time serves as the upload id that stop passes to cancelUpload; stop
                // cancels only when the id is non-zero.
                uploadId = System.currentTimeMillis();
                BaseUpload upload = uploadImgFile(authKey, session.getVideoWebpCover(), fileName, "webp"
                        , uploadId, new UploadCallback() {
                    @Override
                    public void onError(BaseUpload baseUpload, boolean isCancel, String msg, int errorCode) {
                        setErrorInfo(6000000, errorCode);
                        logWhenError("上传封面", errorCode, msg);
                    }

                    @Override
                    public void onSuccess(BaseUpload uploadWebpFile) {
                        updateStatus(100, null);
                    }
                });
                // Success is judged by the returned link, not the callback; a missing link records
                // an upload error and lets run retry.
                if (upload.link != null) {
                    session.setVideoWebpUrl(upload.link);
                    if (Logger.DEBUG) {
                        Logger.debug("upload webp xbssfilename = " + upload.link);
                    }
                } else {
                    setErrorInfo(6000000, 0);
                    return false;
                }
            } else {
                // Each failing stage records its own error category: auth failure carries the
                // server error code, and a missing file name records a local-file code.
                setErrorInfo(3000000, apiResult.getErrorCode());
                return false;
            }
        } else {
            setErrorInfo(1000000, 0);
            return false;
        }

        return true;
    }

    @Override
    public boolean isEnabled() {
        return !mSession.isMultiShowMode();
    }

    @Override
    public int getTaskId() {
        return 15;
    }

}

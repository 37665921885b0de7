package com.zaltatro.svpub.svImpl;

import com.zaltatro.api.ApiResult;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.network.http.NetworkResult;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.fanxing.shortvideo.protocol.AuthProtocol;
import com.zaltatro.fanxing.shortvideo.upload.ImageUploadProtocol;
import com.zaltatro.fanxing.shortvideo.upload.ImgUploadResponse;
import com.zaltatro.fanxing.shortvideo.upload.UploadResponseCallback;
import com.zaltatro.svpub.TaskSession;
import com.zaltatro.upload.UploadManager;
import com.zaltatro.upload.listener.UploadListener;
import com.zaltatro.upload.model.BaseUpload;

import java.util.concurrent.CountDownLatch;

/**
 * A publish step that sends files to the upload server: it asks for the upload token (type 1:
 * video or audio, 2: picture) and queues the file on the upload queue, waiting for its end.
 */
public abstract class SvUploadTask extends SvSessionTask {

    /** How many times a failed upload is tried again. */
    protected static final int MAX_RETRY_COUNT = 2;

    /** The running upload's id on the queue, 0 while none runs. */
    protected volatile long uploadId;

    /** Told how a queued upload ended. */
    public interface UploadCallback {
        void onError(BaseUpload upload, boolean isCancel, String msg, int errorCode);

        void onSuccess(BaseUpload upload);
    }

    public SvUploadTask(String taskName, TaskSession<RecordSession> session) {
        super(taskName, session);
    }

    /** "md5.ext" of the file, or null when it is missing. */
    protected String getMd5FileName(String path, String ext) {
        if (!SpUtils.isPathValid(path)) {
            return null;
        }
        String md5 = getFileMd5(path);
        return md5 == null ? null : md5 + "." + ext;
    }

    protected ApiResult<String> auth(String fileName, int type) {
        NetworkResult result = new AuthProtocol(AccountJumpHelper.getContext()).request(fileName, type);
        return new ApiResult<>(result.isSuccess(), result.getBody(), result.errorCode);
    }

    /**
     * Sends the picture under the name on the upload queue and waits until it ends; the returned
     * upload has its link when it succeeded.
     */
    protected BaseUpload uploadImgFile(final String token, final String path, final String fileName, final String ext,
                                       long id, final UploadCallback callback) {
        BaseUpload upload = new BaseUpload() {
            @Override
            public void upload() throws Exception {
                byte[] data = SpUtils.readFile(path);
                UploadResponseCallback result = new ImageUploadProtocol(token, fileName, ext, data).execute();
                ImgUploadResponse response = result.success
                        ? com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil.fromJson(result.body, ImgUploadResponse.class)
                        : null;
                if (response == null || response.getError_code() != 0 || response.getData() == null) {
                    throw new Exception("upload failed: " + (response != null ? response.getError_code() : result.status));
                }
                link = response.getData().getXbssfilename();
            }
        };
        upload.uploadId = id;
        return runUpload(upload, callback);
    }

    /** Queues the upload and waits until the queue tells that it finished, failed or was cancelled. */
    protected BaseUpload runUpload(final BaseUpload upload, final UploadCallback callback) {
        final CountDownLatch latch = new CountDownLatch(1);
        UploadManager.getInstance().addListener(upload.uploadId, new UploadListener() {
            @Override
            public void onAdd(BaseUpload u) {
            }

            @Override
            public void onStart(BaseUpload u) {
            }

            @Override
            public void onProgress(BaseUpload u, float progress, float speed) {
            }

            @Override
            public void onPause(BaseUpload u) {
            }

            @Override
            public void onCancel(BaseUpload u) {
                callback.onError(u, true, "cancel", 0);
                latch.countDown();
            }

            @Override
            public void onRemove(BaseUpload u) {
            }

            @Override
            public void onError(BaseUpload u, boolean isNoWifi, String errorMsg, int errorState) {
                callback.onError(u, false, errorMsg, errorState);
                latch.countDown();
            }

            @Override
            public void onFinish(BaseUpload u) {
                callback.onSuccess(u);
                latch.countDown();
            }
        });
        UploadManager.getInstance().addUpload(upload, false, false);
        try {
            latch.await();
        } catch (InterruptedException e) {
            UploadManager.getInstance().cancelUpload(upload.uploadId);
            Thread.currentThread().interrupt();
        } finally {
            UploadManager.getInstance().removeListener(upload.uploadId);
            uploadId = 0;
        }
        return upload;
    }
}

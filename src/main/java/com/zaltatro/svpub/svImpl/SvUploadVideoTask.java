/*
 * Sends the converted recording to the upload server as one job of the upload queue and puts the
 * server's stored name into the session. run() first checks for an earlier success, then derives
 * an MD5-based name, gets a key from auth, and wraps sendFile in a BaseUpload that it hands to
 * runUpload. sendFile sets the job's link, and run reads that link back to decide whether the task
 * succeeded. uploadId is shared with stop(), which cancels the job through the upload manager.
 */
package com.zaltatro.svpub.svImpl;

import com.zaltatro.api.ApiResult;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.fanxing.shortvideo.upload.ChunkUploadProtocol;
import com.zaltatro.fanxing.shortvideo.upload.CompleteUploadProtocol;
import com.zaltatro.fanxing.shortvideo.upload.InitUploadProtocol;
import com.zaltatro.fanxing.shortvideo.upload.InitUploadResponse;
import com.zaltatro.fanxing.shortvideo.upload.UploadResponseCallback;
import com.zaltatro.fanxing.shortvideo.upload.UploadCompleteResponse;
import com.zaltatro.fanxing.shortvideo.upload.UploadResponse;
import com.zaltatro.svpub.TaskSession;
import com.zaltatro.upload.UploadManager;
import com.zaltatro.upload.model.BaseUpload;

import java.io.FileInputStream;

/**
 * Uploads the converted video to the upload server in parts of 1 MB (opened, sent, closed with the
 * file's MD5); its stored name goes into the session for the publish form. A file the server holds
 * already is not sent again.
 */
public class SvUploadVideoTask extends SvUploadTask {

    public static final String NAME = SvUploadVideoTask.class.getName();
    /**
     * 1 << 20 is 1,048,576 bytes, the size of the read buffer and so the largest part that is
     * sent.
     */
    private static final int CHUNK_SIZE = 1 << 20;

    public SvUploadVideoTask(TaskSession<RecordSession> session) {
        super(NAME, session);
    }

    @Override
    public boolean run() {
        // Once isSuccess() reports done, the task only reports full progress and sends nothing
        // again.
        if (isSuccess()) {
            updateStatus(100, null);
            return true;
        }
        final String path = mSession.getConvertPath();
        final String fileName = getMd5FileName(path, "mp4");
        // Without a name no upload is tried, and the error goes to setErrorInfo with 0 as its
        // second value.
        if (fileName == null) {
            setErrorInfo(1000000, 0);
            return false;
        }
        ApiResult<String> token = auth(fileName, 1);
        if (!token.isSuccess()) {
            setErrorInfo(3000000, token.getErrorCode());
            return false;
        }
        final String authKey = token.getData();
        // The time in milliseconds serves as the job id, which lets stop() cancel this job; while
        // the id is still 0, stop() has nothing to cancel.
        uploadId = System.currentTimeMillis();
        BaseUpload upload = new BaseUpload() {
            @Override
            public void upload() throws Exception {
                // link here is the BaseUpload field, so the stored name returned by sendFile is
                // what run reads after runUpload; an exception leaves it null.
                link = sendFile(authKey, fileName, path);
            }
        };
        upload.uploadId = uploadId;
        runUpload(upload, new UploadCallback() {
            @Override
            public void onError(BaseUpload baseUpload, boolean isCancel, String msg, int errorCode) {
                setErrorInfo(6000000, errorCode);
            }

            @Override
            public void onSuccess(BaseUpload baseUpload) {
            }
        });
        // A null link means no stored name was recorded, so progress goes back to 0 and the task
        // fails.
        if (upload.link == null) {
            updateStatus(0, null);
            return false;
        }
        mSession.setFilename(upload.link);
        updateStatus(100, null);
        return true;
    }

    /** Sends the file in parts and answers its stored name; throws when a step is refused. */
    private String sendFile(String token, String fileName, String path) throws Exception {
        UploadResponseCallback result = new InitUploadProtocol(token, fileName).execute();
        InitUploadResponse init = result.success ? JsonUtil.fromJson(result.body, InitUploadResponse.class) : null;
        // Init must answer with error code 0 and with data; otherwise the job fails before any
        // part is sent.
        if (init == null || init.getError_code() != 0 || init.getData() == null) {
            throw new Exception("init refused: " + result.status);
        }
        // A non-empty stored name in the init answer means the server already holds this file, so
        // that name is returned at once and no parts are sent.
        if (init.getData().getXbssfilename() != null && !init.getData().getXbssfilename().isEmpty()) {
            return init.getData().getXbssfilename();
        }
        byte[] buffer = new byte[CHUNK_SIZE];
        int part = 0;
        long sent = 0;
        long total = new java.io.File(path).length();
        FileInputStream in = new FileInputStream(path);
        try {
            int len;
            // read may fill less than the whole buffer, so each part is exactly len bytes and the
            // last part is usually shorter; part counts from 1.
            while ((len = in.read(buffer)) != -1) {
                part++;
                UploadResponseCallback chunk = new ChunkUploadProtocol(token, fileName, part, buffer, len, init).execute();
                UploadResponse response = chunk.success ? JsonUtil.fromJson(chunk.body, UploadResponse.class) : null;
                if (response == null || response.getError_code() != 0) {
                    throw new Exception("part " + part + " refused: " + chunk.status);
                }
                sent += len;
                // Progress stops at 99 until completion: a 2,621,440-byte file sent in three parts
                // gives 39, 79 and 99, and Math.max keeps the divisor at least 1.
                updateStatus((int) (sent * 99 / Math.max(1, total)), null);
            }
        } finally {
            in.close();
        }
        // Completion sends the number of parts along with the MD5 of the whole file.
        UploadResponseCallback result2 = new CompleteUploadProtocol(init, token, fileName, part, getFileMd5(path)).execute();
        UploadCompleteResponse complete = result2.success ? JsonUtil.fromJson(result2.body, UploadCompleteResponse.class) : null;
        if (complete == null || complete.getError_code() != 0 || complete.getData() == null) {
            throw new Exception("complete refused: " + result2.status);
        }
        return complete.getData().getXbssfilename();
    }

    @Override
    public void stop() {
        super.stop();
        // The job is cancelled only once run has given it an id.
        if (uploadId != 0) {
            UploadManager.getInstance().cancelUpload(uploadId);
        }
    }

    @Override
    public int getTaskId() {
        return 13;
    }
}

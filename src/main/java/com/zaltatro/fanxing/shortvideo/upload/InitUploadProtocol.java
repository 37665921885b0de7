package com.zaltatro.fanxing.shortvideo.upload;

/**
 * Opens a multipart upload of a file on the upload server; the answer (InitUploadResponse) gives
 * the upload id, or the stored name when the server holds the file already.
 */
public class InitUploadProtocol {
    static final String URL = "http://upload.example/shortvideo/upload/init";

    private final String token;
    private final String fileName;

    public InitUploadProtocol(String token, String fileName) {
        this.token = token;
        this.fileName = fileName;
    }

    public UploadResponseCallback execute() {
        return UploadResponseCallback.post(URL + "?filename=" + UploadResponseCallback.encode(fileName), token, new byte[0], 0);
    }
}

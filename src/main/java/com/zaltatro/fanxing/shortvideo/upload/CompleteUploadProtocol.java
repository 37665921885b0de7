/*
 * Builds and sends the request that closes a multipart upload. execute puts the file name, the
 * upload id from the InitUploadResponse, the part count and the file's MD5 into the query,
 * URL-encoding the text values. It posts with the token through UploadResponseCallback.post, whose
 * returned callback holds the outcome.
 */
package com.zaltatro.fanxing.shortvideo.upload;

/**
 * Closes a multipart upload after its last part, with the file's MD5; the answer
 * (UploadCompleteResponse) gives the stored name.
 */
public class CompleteUploadProtocol {
    static final String URL = "http://upload.example/shortvideo/upload/complete";

    private final InitUploadResponse initInfo;
    private final String token;
    private final String fileName;
    private final int partNumber;
    private final String md5;

    public CompleteUploadProtocol(InitUploadResponse initInfo, String token, String fileName, int partNumber, String md5) {
        this.initInfo = initInfo;
        this.token = token;
        this.fileName = fileName;
        this.partNumber = partNumber;
        this.md5 = md5;
    }

    public UploadResponseCallback execute() {
        // initInfo must carry data, since its upload id is read here.
        String url = URL + "?filename=" + UploadResponseCallback.encode(fileName)
                + "&upload_id=" + UploadResponseCallback.encode(initInfo.getData().getUpload_id())
                + "&partnumber=" + partNumber
                + "&md5=" + UploadResponseCallback.encode(md5);
        return UploadResponseCallback.post(url, token, new byte[0], 0);
    }
}

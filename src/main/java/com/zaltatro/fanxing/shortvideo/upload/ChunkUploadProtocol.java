/*
 * Builds the part-upload address from the file name, the upload id from the init response and the
 * part number. It then posts the first length bytes of the buffer, with the token, through
 * UploadResponseCallback.post and returns its result.
 */
package com.zaltatro.fanxing.shortvideo.upload;

/**
 * Sends one part of a multipart upload (the first len bytes of the buffer); parts count from 1.
 */
public class ChunkUploadProtocol {
    static final String URL = "http://upload.example/shortvideo/upload/part";

    private final String token;
    private final String fileName;
    private final int partNumber;
    private final byte[] buffer;
    private final int length;
    private final InitUploadResponse initInfo;

    /**
     * The buffer reference is kept as it is, so changes to the array before execute change what is
     * sent.
     */
    public ChunkUploadProtocol(String token, String fileName, int partNumber, byte[] buffer, int length, InitUploadResponse initInfo) {
        this.token = token;
        this.fileName = fileName;
        this.partNumber = partNumber;
        this.buffer = buffer;
        this.length = length;
        this.initInfo = initInfo;
    }

    public UploadResponseCallback execute() {
        // The file name and upload id pass through UploadResponseCallback.encode; the part number
        // is appended as a plain decimal.
        String url = URL + "?filename=" + UploadResponseCallback.encode(fileName)
                + "&upload_id=" + UploadResponseCallback.encode(initInfo.getData().getUpload_id())
                + "&partnumber=" + partNumber;
        return UploadResponseCallback.post(url, token, buffer, length);
    }
}

package com.zaltatro.fanxing.shortvideo.upload;

/**
 * Sends a whole picture (a cover) to the upload server in one request; the answer
 * (ImgUploadResponse) gives its stored name.
 */
public class ImageUploadProtocol {
    static final String URL = "http://upload.example/shortvideo/upload/image";

    private final String token;
    private final String fileName;
    private final String ext;
    private final byte[] data;

    public ImageUploadProtocol(String token, String fileName, String ext, byte[] data) {
        this.token = token;
        this.fileName = fileName;
        this.ext = ext;
        this.data = data;
    }

    public UploadResponseCallback execute() {
        String url = URL + "?filename=" + UploadResponseCallback.encode(fileName) + "&extendname=" + UploadResponseCallback.encode(ext);
        return UploadResponseCallback.post(url, token, data, data.length);
    }
}

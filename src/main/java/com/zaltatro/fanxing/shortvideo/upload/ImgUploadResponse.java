package com.zaltatro.fanxing.shortvideo.upload;

/**
 * Answer to a picture's upload: its stored name.
 */
public class ImgUploadResponse extends UploadServerResponse<UploadServerResponse.FileData> {
}

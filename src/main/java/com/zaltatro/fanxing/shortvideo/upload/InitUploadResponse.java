package com.zaltatro.fanxing.shortvideo.upload;

/**
 * Answer to opening an upload: the upload id, or the stored name of a file the server holds already.
 */
public class InitUploadResponse extends UploadServerResponse<UploadServerResponse.FileData> {
}

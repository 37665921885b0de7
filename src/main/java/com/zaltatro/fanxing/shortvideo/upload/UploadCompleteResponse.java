package com.zaltatro.fanxing.shortvideo.upload;

/**
 * Answer to closing an upload: the stored name of the file.
 */
public class UploadCompleteResponse extends UploadServerResponse<UploadServerResponse.FileData> {
}

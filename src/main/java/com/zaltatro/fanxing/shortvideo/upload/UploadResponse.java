package com.zaltatro.fanxing.shortvideo.upload;

/**
 * Answer to one part of an upload: the number of the part taken.
 */
public class UploadResponse extends UploadServerResponse<UploadServerResponse.FileData> {
}

package com.zaltatro.fanxing.shortvideo.upload;

/**
 * Asks the main frame to show the short video upload view for a new upload.
 */
public class RequestUploadShortVideoMsg {
}

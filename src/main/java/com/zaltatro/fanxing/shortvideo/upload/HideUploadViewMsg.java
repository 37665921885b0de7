package com.zaltatro.fanxing.shortvideo.upload;

/**
 * Asks the main frame to hide the short video upload view.
 */
public class HideUploadViewMsg {
}

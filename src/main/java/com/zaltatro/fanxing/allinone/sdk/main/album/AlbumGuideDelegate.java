package com.zaltatro.fanxing.allinone.sdk.main.album;

/**
 * The guide that leads a user to fill their album, as the main sdk makes it for a page
 * (SdkMainService implementations' createAlbumGuideDelegate).
 */
public interface AlbumGuideDelegate {
}

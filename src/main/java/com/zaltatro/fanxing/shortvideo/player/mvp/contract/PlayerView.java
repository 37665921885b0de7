package com.zaltatro.fanxing.shortvideo.player.mvp.contract;

/**
 * Common type of the short-video player page's view parts that a presenter drives.
 */
public interface PlayerView {
}

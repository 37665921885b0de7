package com.zaltatro.fanxing.liveapi.account;

/**
 * 播放器工具
 */
public interface MediaPlayerHelper {

}

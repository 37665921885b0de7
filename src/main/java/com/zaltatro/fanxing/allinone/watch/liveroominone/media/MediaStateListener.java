package com.zaltatro.fanxing.allinone.watch.liveroominone.media;

/**
 * 关心播放状态的代理；状态经各自的事件送达。
 */
public interface MediaStateListener {
}

package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 版本更新弹窗是强制更新：不更新就不能继续使用。
 */
public class ForceUpdateEvent {
}

package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 直播间网页弹窗的页面脚本已就绪，可以执行等着的脚本了。
 */
public class ScriptReadyEvent {
}

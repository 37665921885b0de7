package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 直播间播放了全场大礼物动画：底部栏在"更多"上提示可以屏蔽礼物效果。
 */
public class BigAnimCleanTipsEvent {
}

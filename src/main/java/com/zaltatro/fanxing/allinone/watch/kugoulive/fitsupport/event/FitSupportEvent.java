package com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.event;

/**
 * 直播间的应援（fit support）开始了：底部栏显示应援提示。
 */
public class FitSupportEvent {
}

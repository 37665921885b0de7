package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * 开播页的选项（如直播带货）要按最新状态重新判断是否显示。
 */
public class LiveOptionsRefreshEvent {
}

package com.zaltatro.fanxing.modul.playlist.event;

/**
 * 首页初始化完成，列表播放可以开始（ListVideoPlayController.onHomeComplete 发出）
 */
public class ListVideoInitHomeEvent {
}

package com.zaltatro.fanxing.allinone.common.base;

/**
 * 直播间页面上各个功能代理的容器：按加入顺序保存代理，把页面的生命周期转给它们。
 */
public class RoomPresentation extends BaseContextHolder {
}

package com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.api;

/**
 * 直播间里的动态帮助对象，由宿主的 createDynamicsHelper 按页面与 Fragment 创建。
 */
public interface DynamicsHelper {
}

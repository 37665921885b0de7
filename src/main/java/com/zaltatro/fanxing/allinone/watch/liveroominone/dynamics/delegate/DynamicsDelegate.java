package com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.delegate;

/**
 * 直播间里的动态模块，由宿主的 AdapterProviderApi#createDynamics 按页面与 Fragment 创建。
 */
public interface DynamicsDelegate {
}

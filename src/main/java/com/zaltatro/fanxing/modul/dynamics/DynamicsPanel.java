package com.zaltatro.fanxing.modul.dynamics;

/**
 * 动态面板，由宿主的 AdapterProviderApi#createDynamicsPanel 为页面创建。
 */
public interface DynamicsPanel {
}

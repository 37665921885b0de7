package com.zaltatro.fanxing.modul.dynamics;

/**
 * 宿主提供的动态帮助对象（AdapterProviderApi#getDynamicsHelper）。
 */
public interface DynamicsHelper {
}

package com.zaltatro.fanxing.modul.dynamics;

/**
 * 动态模块交给宿主的操作对象（LiveAppDelegate#getDynamicsOperator），由 DynamicsModule 的实现提供。
 */
public interface DynamicsOperator {
}

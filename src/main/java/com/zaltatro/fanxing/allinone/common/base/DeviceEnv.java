/*
 * Static shortcut that returns AppFacade's device id; it keeps no copy of its own.
 */
package com.zaltatro.fanxing.allinone.common.base;

/** 设备参数入口，取自 {@link AppFacade}。 */
public final class DeviceEnv {
    private DeviceEnv() {
    }

    public static String getDeviceId() {
        return AppFacade.getDeviceId();
    }
}

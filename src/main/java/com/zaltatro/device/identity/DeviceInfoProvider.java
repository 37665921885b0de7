package com.zaltatro.device.identity;

import android.net.wifi.WifiInfo;

import com.zaltatro.framework.hack.sandbox.SandBoxStrategy;

/**
 * Each getter only forwards to the current SandBoxStrategy, so returned values are whatever that
 * strategy supplies.
 */
public class DeviceInfoProvider {

    public static String getDeviceId2() {
        return SandBoxStrategy.get().getDeviceId();
    }

    public static String getDeviceIdBySlot(int slot) {
        return SandBoxStrategy.get().getDeviceId(slot);
    }

    public static String getSubscriberId2() {
        return SandBoxStrategy.get().getSubscriberId();
    }

    public static WifiInfo getWifiConnectionInfo2() {
        return SandBoxStrategy.get().getWifiConnectionInfo();
    }
}

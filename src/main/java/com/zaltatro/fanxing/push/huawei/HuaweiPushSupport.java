package com.zaltatro.fanxing.push.huawei;

import android.os.Build;

/**
 * Whether this device gets its push through the Huawei push service: the device must be made by
 * the vendor, and the vendor's push SDK must ship with the app.
 */
public class HuaweiPushSupport {
    private static final String[] MAKERS = {"HUAWEI", "HONOR"};
    private static final String SDK_CLASS = "com.huawei.hms.push.HmsMessaging";

    public static boolean isSupported() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase();
        boolean vendorDevice = false;
        for (String m : MAKERS) {
            if (maker.contains(m)) {
                vendorDevice = true;
                break;
            }
        }
        if (!vendorDevice) {
            return false;
        }
        try {
            Class.forName(SDK_CLASS);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}

package com.zaltatro.fanxing.push.vivo;

import android.os.Build;

/**
 * Whether this device gets its push through the Vivo push service: the device must be made by
 * the vendor, and the vendor's push SDK must ship with the app.
 */
public class VivoPushSupport {
    private static final String[] MAKERS = {"VIVO", "IQOO"};
    private static final String SDK_CLASS = "com.vivo.push.PushClient";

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

// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served by any registry): there is no device
// id service on this device, so InitSdk answers "device not supported".
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    /** The SDK version the app is built against. */
    public static final int SDK_VERSION_CODE = 20211214;

    /** InitSdk's answer on a device with no id service. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    /** InitSdk's answer without a certificate. */
    public static final int INIT_ERROR_CERT_ERROR = 1008616;

    private static volatile String sCert;
    private static volatile long sTimeout;

    /**
     * Keeps a PEM certificate; false for an empty or non-PEM text.
     */
    public static boolean InitCert(Context context, String pem) {
        if (pem == null || !pem.contains("-----BEGIN CERTIFICATE-----")) {
            return false;
        }
        sCert = pem;
        return true;
    }

    public static void setGlobalTimeout(long timeoutMs) {
        sTimeout = timeoutMs;
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (sCert == null) {
            return INIT_ERROR_CERT_ERROR;
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}

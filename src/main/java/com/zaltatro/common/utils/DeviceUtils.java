package com.zaltatro.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;

/**
 * Facts about the device and its SIM card. Reading the SIM needs the phone permission; without
 * it the values are empty.
 */
public class DeviceUtils {
    /** The network codes (MCC+MNC) of the carrier whose SIMs carry the king card plan. */
    private static final String[] KING_CARD_NETWORKS = {"46001", "46006", "46009"};

    /**
     * The subscriber id (IMSI) of the SIM in use, or "".
     */
    public static String getImsi() {
        TelephonyManager tm = telephony();
        if (tm == null) {
            return "";
        }
        try {
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    /**
     * The SIM card's serial number (ICCID), or "".
     */
    public static String getSimNo() {
        TelephonyManager tm = telephony();
        if (tm == null) {
            return "";
        }
        try {
            String serial = tm.getSimSerialNumber();
            return serial == null ? "" : serial;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    public static boolean isValidImsi(String imsi) {
        return !TextUtils.isEmpty(imsi) && !"000000000000000".equals(imsi);
    }

    public static boolean isKingCardImsi(String imsi) {
        if (!isValidImsi(imsi)) {
            return false;
        }
        for (String network : KING_CARD_NETWORKS) {
            if (imsi.startsWith(network)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Video recording needs a camera and the media encoder of API 18 and above.
     */
    public static boolean supportsVideoRecord(Context context) {
        return context != null && Build.VERSION.SDK_INT >= 18
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    private static TelephonyManager telephony() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}

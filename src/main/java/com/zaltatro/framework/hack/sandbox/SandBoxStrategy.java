/*
 * Each getter looks up its system service afresh from the app context, asks it for one value, and
 * turns every missing piece into its empty answer. The telephony getters also turn a thrown
 * SecurityException or UnsupportedOperationException into "", and the Wi-Fi getter turns a
 * SecurityException into null. Callers share the single instance from get(), which holds no state.
 */
package com.zaltatro.framework.hack.sandbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;

/**
 * The one place that reads the device identifiers from the system (phone and Wi-Fi services).
 * Without the permission, the service or the value, the answer is "" (null for the Wi-Fi info).
 */
public class SandBoxStrategy {
    private static final SandBoxStrategy INSTANCE = new SandBoxStrategy();

    public static SandBoxStrategy get() {
        return INSTANCE;
    }

    private TelephonyManager telephony() {
        // Before the app context is set, no service is looked up and the getters fall back to
        // their empty answer.
        Context context = AppContextHolder.getAppContext();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public String getDeviceId() {
        TelephonyManager tm = telephony();
        try {
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    /** The device id (IMEI) of the given SIM slot. */
    @SuppressLint("MissingPermission")
    public String getDeviceId(int slot) {
        TelephonyManager tm = telephony();
        // Below API 23 (M), the slot-taking call does not exist, so any slot gets the default
        // device id. A missing service also takes this path and so yields "".
        if (tm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return getDeviceId();
        }
        try {
            String id = tm.getDeviceId(slot);
            return id == null ? "" : id;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    @SuppressLint("MissingPermission")
    public String getSubscriberId() {
        TelephonyManager tm = telephony();
        try {
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    @SuppressLint("MissingPermission")
    public WifiInfo getWifiConnectionInfo() {
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return null;
        }
        // Asking the application context for the Wi-Fi service keeps the manager from holding on
        // to a shorter-lived context.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            return wifi == null ? null : wifi.getConnectionInfo();
        } catch (SecurityException e) {
            return null;
        }
    }
}

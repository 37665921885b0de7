/*
 * Reports the device's network state through the platform ConnectivityManager and
 * TelephonyManager. Most checks start from getNetworkInfo, which returns null when the context or
 * service is missing. The connectivity, Wi-Fi, mobile and type checks then require that network to
 * be connected, so a null network and a disconnected one both read as no network. Overloads
 * without a Context use the application context. getNetworkType maps the mobile subtype to a TYPE_
 * code, and getNetType and networkType turn that code into text. Many methods are only second
 * names for isNetworkAvailable or isWifi.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 网络状态：是否连网、Wi-Fi 或移动网络、网络类型。没有 Context 的方法用应用的 Context。
 */
public class NetworkUtils {

    /**
     * Codes returned by getNetworkType; TYPE_UNKNOWN covers connected networks that are neither
     * Wi-Fi nor a listed mobile subtype.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_4G = 4;
    public static final int TYPE_5G = 5;
    public static final int TYPE_UNKNOWN = 6;

    protected NetworkUtils() {
    }

    /**
     * Application context from BaseContextHolder; if it is null, the overloads without a Context
     * all see no network.
     */
    private static Context app() {
        return BaseContextHolder.getContext();
    }

    public static NetworkInfo getNetworkInfo() {
        return getNetworkInfo(app());
    }

    /**
     * A null context, a missing ConnectivityManager or no active network all give null, which
     * every caller here treats as no network.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /* ---------------- 是否连网 ---------------- */

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // A network that exists but is not yet connected counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(app());
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Negation of isNetworkAvailable, so a null context reads as no network.
     */
    public static boolean isNoNetwork(Context context) {
        return !isNetworkAvailable(context);
    }

    public static boolean isNetworkUnavailable(Context context) {
        return !isNetworkAvailable(context);
    }

    /* ---------------- Wi-Fi 与移动网络 ---------------- */

    public static boolean isWifi(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // True only when the active network is connected and of Wi-Fi type; other transports give
        // false here and in isMobileConnected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifi() {
        return isWifi(app());
    }

    public static boolean isWifiConnected(Context context) {
        return isWifi(context);
    }

    public static boolean isWifiConnected() {
        return isWifi();
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileNetwork() {
        return isMobileConnected(app());
    }

    /** 移动数据是否打开（不论当前是否在用） */
    public static boolean isMobileDataEnabled(Context context) {
        if (context == null) {
            return false;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // The isDataEnabled call can be refused with SecurityException. The fallback then
            // reports whether the connected active network is mobile, which is false while Wi-Fi
            // is active even if data is on.
            return tm != null && tm.isDataEnabled();
        } catch (SecurityException e) {
            return isMobileConnected(context);
        }
    }

    /** 没有设置系统代理 */
    public static boolean isDirectNetwork() {
        // The connection counts as direct only when both the http.proxyHost property and the
        // platform default proxy host are null or empty.
        return TextUtils.isEmpty(System.getProperty("http.proxyHost")) && TextUtils.isEmpty(Proxy.getDefaultHost());
    }

    /* ---------------- 网络类型 ---------------- */

    /**
     * @return TYPE_NONE、TYPE_WIFI、TYPE_2G、TYPE_3G、TYPE_4G、TYPE_5G 或 TYPE_UNKNOWN
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        // Connected networks of any other type stop here as TYPE_UNKNOWN before the subtype is
        // read.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_UNKNOWN;
        }
        // Example: a connected mobile network with subtype LTE gives TYPE_4G and one with HSPAP
        // gives TYPE_3G; any subtype not listed gives TYPE_UNKNOWN.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return TYPE_5G;
            default:
                return TYPE_UNKNOWN;
        }
    }

    /** 网络类型的名字：none、wifi、2g、3g、4g、5g 或 unknown */
    public static String getNetType(Context context) {
        switch (getNetworkType(context)) {
            case TYPE_NONE:
                return "none";
            case TYPE_WIFI:
                return "wifi";
            case TYPE_2G:
                return "2g";
            case TYPE_3G:
                return "3g";
            case TYPE_4G:
                return "4g";
            case TYPE_5G:
                return "5g";
            default:
                return "unknown";
        }
    }

    /**
     * @param name 为 true 时返回类型名，否则返回类型编号
     */
    public static String networkType(boolean name) {
        // true gives the name, such as "wifi"; false gives the code as text, such as "1". Both use
        // the application context.
        return name ? getNetType(app()) : String.valueOf(getNetworkType(app()));
    }

    public static String getApnName(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // Extra info of the active network, or an empty string when there is no network or it
        // carries none.
        String extra = info == null ? null : info.getExtraInfo();
        return extra == null ? "" : extra;
    }

    /** 本机的非回环 IP 地址 */
    public static List<String> getLocalIpList(Context context) {
        // Collects the host address of every non-loopback address, IPv4 and IPv6 alike; the
        // context is not read. Any exception, including a null interface enumeration, returns what
        // was gathered so far.
        List<String> list = new ArrayList<>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress()) {
                        list.add(address.getHostAddress());
                    }
                }
            }
        } catch (Exception e) {
            return list;
        }
        return list;
    }
}

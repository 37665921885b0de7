/*
 * Holds process-wide client fields for statistics reports in static volatile fields that start as
 * empty strings. Other modules set them, and any thread reads them through the getters. The
 * setters turn null into an empty string, so the getters for stored strings never return null.
 * Device model, brand and OS version are read from Build on each call, and the network name comes
 * from NetworkUtils.
 */
package com.zaltatro.fanxing.allinone.common.statistics.report.client.info;

import android.os.Build;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;

/**
 * 统计上报公共字段。设备字段取自系统；页面、会话、位置等字段由各模块在变化时设置，
 * 未设置时为空串。
 */
public final class ClientInfo {
    private static volatile String pg = "";
    private static volatile String pgSid = "";
    private static volatile String rpg = "";
    private static volatile String rpgSid = "";
    private static volatile String sid = "";
    private static volatile String rsid = "";
    private static volatile String loc = "";
    private static volatile String imei = "";
    private static volatile String devId = "";
    private static volatile String ip = "";
    private static volatile boolean fw;

    private ClientInfo() {
    }

    /** 进入新页面：当前页面变为来源页面。 */
    public static synchronized void setPage(String page, String pageSid) {
        // The previous page and its sid become the referrer pair before the new values are stored.
        // The method is synchronized, so two concurrent calls cannot build a referrer pair from
        // different pages. Example: setPage("home","1") then setPage("room","2") leaves rpg=home
        // and rpgSid=1.
        rpg = pg;
        rpgSid = pgSid;
        pg = page == null ? "" : page;
        pgSid = pageSid == null ? "" : pageSid;
    }

    public static void setSession(String sessionId, String roomSessionId) {
        sid = sessionId == null ? "" : sessionId;
        rsid = roomSessionId == null ? "" : roomSessionId;
    }

    public static void setLocation(String location) {
        loc = location == null ? "" : location;
    }

    public static void setIp(String value) {
        ip = value == null ? "" : value;
    }

    /** 是否首次启动（first work）。 */
    public static void setFw(boolean value) {
        fw = value;
    }

    public static String getPg() {
        return pg;
    }

    public static String getPgSid() {
        return pgSid;
    }

    public static String getRpg() {
        return rpg;
    }

    public static String getRpgSid() {
        return rpgSid;
    }

    public static String getSid() {
        return sid;
    }

    public static String getRsid() {
        return rsid;
    }

    public static String getLoc() {
        return loc;
    }

    public static String getImei() {
        return imei;
    }

    public static String getDevId() {
        return devId;
    }

    public static String getIp() {
        return ip;
    }

    public static boolean isFw() {
        return fw;
    }

    public static String getDver() {
        // Build fields are read on each call, and a null becomes an empty string.
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public static String getDmod() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getDbnd() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    /** 网络类型名：none、wifi、2g、3g、4g、5g 或 unknown。 */
    public static String getNet() {
        // Any RuntimeException from the network lookup becomes "unknown", so building a report
        // does not fail because of it.
        try {
            return NetworkUtils.networkType(true);
        } catch (RuntimeException e) {
            return "unknown";
        }
    }
}

/*
 * Holds fixed default addresses as constants and returns each through a static getter. No getter
 * reads config or any other state, so every call returns the same constant.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

/**
 * 服务端配置未下发时使用的默认服务地址（请求由网络层发往设置指定的本机地址）
 */
public class HttpUrls {

    public static final String SERVICE_BASE_URL = "https://service.example";
    public static final String SERVICE_UPLOAD_URL = "https://upload.service.example";
    public static final String MOBILE_LIVE_SHARE_URL = "https://m.example/cterm/share/m/views/mobile_live.html";
    public static final String MAS_URL = "https://mas.service.example";
    public static final String BI_REPORT_URL = "https://bi.service.example/rpt";

    /**
     * Protected so that HttpUrlProvider can extend this class and callers can reach these getters
     * through it.
     */
    protected HttpUrls() {
    }

    public static String getServiceBaseUrl() {
        return SERVICE_BASE_URL;
    }

    public static String getServiceUploadUrl() {
        return SERVICE_UPLOAD_URL;
    }

    public static String getPrepareMobileLiveShareUrl() {
        return MOBILE_LIVE_SHARE_URL;
    }

    public static String getMasUrl() {
        return MAS_URL;
    }

    /** 服务默认地址，不受配置覆盖 */
    public static String getDefaultServiceUrl() {
        // Returns the same constant as getServiceBaseUrl, so the two agree only as long as both
        // keep reading SERVICE_BASE_URL.
        return SERVICE_BASE_URL;
    }

    public static String getBiReportUrl() {
        return BI_REPORT_URL;
    }
}

/*
 * Holds the path fragment that marks a web scan-code page, plus a release hook that does nothing;
 * only static members are used.
 */
package com.zaltatro.fanxing.core.modul.browser.helper2;

/**
 * 网页扫码页：地址里带 PAGE_SCAN_QRCODE 的页面要用相机，浏览器打开它前先申请相机权限。
 */
public class ScanQrcodeHelper {

    /** 扫码页地址里的路径片段 */
    public static final String PAGE_SCAN_QRCODE = "/scanQrcode";

    private ScanQrcodeHelper() {
    }

    /** 扫码页关闭；相机由网页自己持有，这里没有要收回的 */
    public static void release() {
    }
}

/*
 * Lists the measured stages; each ordinal is an array index in MPApmTimeRecord and each type
 * string is the JSON key in its output.
 */
package com.zaltatro.fanxing.allinone.base.famp.apm

/**
 * MP 性能统计类型
 */
enum class MPApmType(val type: String) {
    DOWNLOAD("download"), //下载小程序所用时间
    LOAD_PAGE_FINISH("load_page_finish"), //加载页面完成
    LOAD_MP_FINISH("load_mp_finish"), //加载小程序完成
    FIRST_SCREEN("mpFirstScreen"), //加载请求到首屏完成
    START_LIFE_CYCLE("startMpLifeCycle"),
    OPEN_FOR_HALF_PAGE("openForHalfPage"),
    LOAD_WEB_VIEW_FIRST_SCREEN("loadWebViewFirstScreen"), //加载请求WebView到首屏完成
    OPEN_CURRENT_PROGRAM("openCurrentProgramForHalfPageType"),
    WEB_VIEW_FIRST_SCREEN("mpWebViewFirstScreen"), //加载webView 与FIRST_SCREEN区别 一个是小程序 一个是webView
    ;
}

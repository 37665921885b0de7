/*
 * Adds onPageChanged, which forwards the new page index to the inherited dispatchTabChanged.
 */
package com.zaltatro.fanxing.allinone.common.base;

/**
 * 页面功能代理的容器（与 BaseContextHolder 相同），另有翻页通知
 */
public class PageDelegateHolder extends BaseContextHolder {

    public void onPageChanged(int page) {
        dispatchTabChanged(page);
    }
}

package com.zaltatro.fanxing.allinone.browser.h5.wrapper.model;

/**
 * Decides whether a page goes on loading after a certificate error.
 */
public interface FASslErrorHandler {

    void proceed();

    void cancel();
}

package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter;

/**
 * The answer to an SSL error of a page: go on loading, or stop.
 */
public interface FASslErrorCallback {

    void proceed();

    void cancel();
}

package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter;

/**
 * The error a resource request of a web page ended with.
 */
public interface FAWebResourceErrorInfo {

    int getErrorCode();

    CharSequence getDescription();
}

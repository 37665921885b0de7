package com.zaltatro.fanxing.allinone.adapter.navigation;

/**
 * The host's page stack: a page that closed itself (a swipe-back) tells the host with back().
 */
public interface Navigator {
    void back();
}

package com.zaltatro.fanxing.allinone.base.fawebview.widget.ack;

import java.util.List;

/**
 * Whether web pages acknowledge their load, and for which hosts.
 */
public interface WebViewAckConfig {

    List<String> getWhiteList();

    boolean isEnabled();
}

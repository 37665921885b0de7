package com.zaltatro.fanxing.allinone.adapter.bridge;

/**
 * The host's side of the web bridge.
 */
public interface BridgeAdapter {
}

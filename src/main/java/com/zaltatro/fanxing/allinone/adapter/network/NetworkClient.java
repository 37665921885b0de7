package com.zaltatro.fanxing.allinone.adapter.network;

/**
 * The app's network client that the live module's requests go through.
 */
public interface NetworkClient {
}

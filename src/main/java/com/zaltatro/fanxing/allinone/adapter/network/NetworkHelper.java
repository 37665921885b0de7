package com.zaltatro.fanxing.allinone.adapter.network;

/**
 * The host's network services for the live module.
 */
public interface NetworkHelper {
}

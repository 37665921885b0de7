package com.zaltatro.fanxing.allinone.adapter.network;

/**
 * Looks at the live module's requests before they go out.
 */
public interface NetworkInterceptor {
}

package com.zaltatro.fanxing.allinone.common.network.http;

/**
 * Where the answers of the live module's business requests are dispatched; the host hands it to
 * its network client.
 */
public interface BusinessDispatcher {
}

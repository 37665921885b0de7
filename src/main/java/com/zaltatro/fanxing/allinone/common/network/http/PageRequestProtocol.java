package com.zaltatro.fanxing.allinone.common.network.http;

/** Marker of a protocol that loads a list page by page. */
public interface PageRequestProtocol {
}

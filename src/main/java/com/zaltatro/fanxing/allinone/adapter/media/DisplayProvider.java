package com.zaltatro.fanxing.allinone.adapter.media;

/**
 * Display facts that the media module asks of the host.
 */
public interface DisplayProvider {
}

package com.zaltatro.fanxing.allinone.adapter.media;

/**
 * The host's media services for the live module.
 */
public interface MediaHelper {
}

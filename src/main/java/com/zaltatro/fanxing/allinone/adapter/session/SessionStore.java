package com.zaltatro.fanxing.allinone.adapter.session;

/**
 * Keeps the host's session for the live module.
 */
public interface SessionStore {
}

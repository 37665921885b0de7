package com.zaltatro.fanxing.allinone.adapter.module;

/**
 * Keeps the user's session for the live module.
 */
public interface SessionHelper {
}

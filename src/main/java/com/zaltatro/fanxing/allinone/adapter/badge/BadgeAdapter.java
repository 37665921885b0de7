package com.zaltatro.fanxing.allinone.adapter.badge;

/**
 * The host's badges on the live module's entries.
 */
public interface BadgeAdapter {
}

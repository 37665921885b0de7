package com.zaltatro.fanxing.allinone.adapter.basic;

/**
 * The host's basic services for the live module.
 */
public interface BasicAdapter {
}

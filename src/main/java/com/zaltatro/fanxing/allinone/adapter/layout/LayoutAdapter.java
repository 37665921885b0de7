package com.zaltatro.fanxing.allinone.adapter.layout;

/**
 * The host's layouts for the live module's pages.
 */
public interface LayoutAdapter {
}

package com.zaltatro.fanxing.allinone.adapter.module;

/**
 * Opens the host's pages from the live module.
 */
public interface PageLauncher {
}

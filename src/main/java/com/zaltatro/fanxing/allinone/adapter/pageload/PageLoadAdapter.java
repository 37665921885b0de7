package com.zaltatro.fanxing.allinone.adapter.pageload;

/**
 * Reports the load times of the live module's pages to the host.
 */
public interface PageLoadAdapter {
}

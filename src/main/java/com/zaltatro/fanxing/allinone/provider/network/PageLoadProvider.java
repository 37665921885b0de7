package com.zaltatro.fanxing.allinone.provider.network;

import com.zaltatro.fanxing.allinone.adapter.pageload.PageLoadAdapter;

/**
 * Reports the load times of the live module's pages.
 */
public class PageLoadProvider implements PageLoadAdapter {
}

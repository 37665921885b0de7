package com.zaltatro.fanxing.allinone.adapter.cloudlist;

/**
 * The host's cloud song lists.
 */
public interface CloudListAdapter {
}

package com.zaltatro.fanxing.allinone.adapter.custom;

/**
 * The host's own customisations of the live module's pages.
 */
public interface CustomAdapter {
}

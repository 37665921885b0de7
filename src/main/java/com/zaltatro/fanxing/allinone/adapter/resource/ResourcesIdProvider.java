package com.zaltatro.fanxing.allinone.adapter.resource;

/**
 * The resource ids that the host gives the live module's pages.
 */
public interface ResourcesIdProvider {
}

package com.zaltatro.fanxing.allinone.adapter.resource;

/**
 * A cache of the host's downloaded resources.
 */
public interface ResourceCache {
}

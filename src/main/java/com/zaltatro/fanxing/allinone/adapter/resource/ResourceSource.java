package com.zaltatro.fanxing.allinone.adapter.resource;

/**
 * Where the host's resources are loaded from.
 */
public interface ResourceSource {
}

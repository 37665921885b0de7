package com.zaltatro.fanxing.allinone.adapter.module;

/**
 * The host's services to the live module's facades.
 */
public interface ModuleAdapter {
}

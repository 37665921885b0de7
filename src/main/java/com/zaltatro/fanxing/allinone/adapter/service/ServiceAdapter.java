package com.zaltatro.fanxing.allinone.adapter.service;

/**
 * The host's background services for the live module.
 */
public interface ServiceAdapter {
}

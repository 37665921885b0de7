package com.zaltatro.fanxing.allinone.base.net.service;

/**
 * {@link NetCallback} under the name that the service requests use.
 */
public interface NetServiceCallback<T> extends NetCallback<T> {
}

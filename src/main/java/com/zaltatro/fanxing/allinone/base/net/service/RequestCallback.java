package com.zaltatro.fanxing.allinone.base.net.service;

/**
 * {@link NetCallback} under the name that the plug-in and short-video requests use.
 */
public interface RequestCallback<T> extends NetCallback<T> {
}

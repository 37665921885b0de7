package com.zaltatro.fanxing.allinone.adapter.view;

/**
 * The host's view helpers for the live module.
 */
public interface ViewHelper {
}

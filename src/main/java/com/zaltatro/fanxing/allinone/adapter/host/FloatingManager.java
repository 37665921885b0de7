package com.zaltatro.fanxing.allinone.adapter.host;

/**
 * Shows and hides the floating live window.
 */
public interface FloatingManager {
}

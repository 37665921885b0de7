package com.zaltatro.fanxing.allinone.common.frame;

/** Marker of a view in the contracts that its presenter follows through its page's life. */
public interface LifecycleListener {
}

package com.zaltatro.fanxing.allinone.common.frame;

/** Marker of a view that takes its presenter's results; T is the presenter's type. */
public interface ResultCallback<T> {
}

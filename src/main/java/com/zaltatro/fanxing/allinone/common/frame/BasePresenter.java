package com.zaltatro.fanxing.allinone.common.frame;

/** Marker of a page's presenter in the contracts (view and presenter) of the pages. */
public interface BasePresenter {
}

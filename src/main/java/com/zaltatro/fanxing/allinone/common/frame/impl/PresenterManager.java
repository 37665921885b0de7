/*
 * Keeps the presenters a page registered, each once, and when the page ends calls onDetach then
 * onDestroy on those that are BaseCommonPresenter, then empties the list. Other FrameDelegate
 * types are only dropped.
 */
package com.zaltatro.fanxing.allinone.common.frame.impl;

import com.zaltatro.fanxing.allinone.common.frame.FrameDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenters that a page registered; when the page ends each is detached, then destroyed.
 */
public class PresenterManager {

    private final List<FrameDelegate> presenters = new ArrayList<>();

    public void register(FrameDelegate presenter) {
        // Null and a presenter already in the list (by equals) are skipped, so one presenter is
        // never detached twice in one dispatch.
        if (presenter != null && !presenters.contains(presenter)) {
            presenters.add(presenter);
        }
    }

    public void dispatchDestroy() {
        // Loops over a copy, so a callback that registers another presenter throws no
        // ConcurrentModificationException; that newcomer gets no call and is removed by the clear
        // below.
        for (FrameDelegate presenter : new ArrayList<>(presenters)) {
            if (presenter instanceof BaseCommonPresenter) {
                ((BaseCommonPresenter<?>) presenter).onDetach();
                ((BaseCommonPresenter<?>) presenter).onDestroy();
            }
        }
        presenters.clear();
    }
}

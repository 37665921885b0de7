package com.zaltatro.fanxing.allinone.watch.dynamic;

/**
 * The view of a dynamics item that can play a video; it may refuse to play.
 */
public interface DynamicPlayableView {
    boolean isPlayDisabled();
}

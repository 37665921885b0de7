package com.zaltatro.fanxing.allinone.common.frame;

/** Marker of a page part that a contract's presenter drives. */
public interface FrameDelegate {
}

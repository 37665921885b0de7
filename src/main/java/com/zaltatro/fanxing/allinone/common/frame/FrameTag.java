package com.zaltatro.fanxing.allinone.common.frame;

/** Marker of a presenter in the message-center and feed contracts. */
public interface FrameTag {
}

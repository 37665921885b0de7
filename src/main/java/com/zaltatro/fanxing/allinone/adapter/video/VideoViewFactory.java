package com.zaltatro.fanxing.allinone.adapter.video;

/**
 * The view of a live room's video, made for its activity.
 */
public interface VideoViewFactory {
}

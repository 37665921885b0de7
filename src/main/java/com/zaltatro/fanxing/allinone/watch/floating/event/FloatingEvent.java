package com.zaltatro.fanxing.allinone.watch.floating.event;

/**
 * Posted when a video starts to show on screen outside the lists (its first frame), so the lists
 * check again which of their own previews may play.
 */
public class FloatingEvent {
}

package com.zaltatro.fanxing.allinone.base.fastream.event;

/**
 * Tells a stream view that the player captured a frame of the stream.
 */
public class SoCaptureEvent {
}

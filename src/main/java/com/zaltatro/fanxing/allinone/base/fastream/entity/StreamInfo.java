package com.zaltatro.fanxing.allinone.base.fastream.entity;

/**
 * One audio stream that a player plays beside its video.
 */
public class StreamInfo {
}

package com.zaltatro.fanxing.allinone.base.fastream.entity;

/**
 * One video stream that a player plays.
 */
public class StreamSource {
}

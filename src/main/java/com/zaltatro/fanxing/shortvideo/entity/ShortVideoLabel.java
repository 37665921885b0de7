package com.zaltatro.fanxing.shortvideo.entity;

/**
 * Label that a short video carries (ShortVideoLabelInfo.label); no file reads its members yet.
 */
public class ShortVideoLabel {
}

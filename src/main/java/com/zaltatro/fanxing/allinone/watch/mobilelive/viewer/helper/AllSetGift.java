package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

/**
 * An entry of the all-set gift list: a gift animation or a ceremony gift.
 */
public interface AllSetGift {
}

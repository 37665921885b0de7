package com.zaltatro.fanxing.allinone.watch.liveroominone.common;

/**
 * The gift that a payment was for: its id.
 */
public class GiftPayInfo {
    public int id;
}

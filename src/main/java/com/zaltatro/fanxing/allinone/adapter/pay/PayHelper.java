package com.zaltatro.fanxing.allinone.adapter.pay;

/**
 * Pays for what the user buys in the live module.
 */
public interface PayHelper {
}

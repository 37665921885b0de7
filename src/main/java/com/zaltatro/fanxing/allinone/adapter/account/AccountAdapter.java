package com.zaltatro.fanxing.allinone.adapter.account;

/**
 * The host's account services for the live module.
 */
public interface AccountAdapter {
}

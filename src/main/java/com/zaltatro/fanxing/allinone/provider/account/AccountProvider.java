package com.zaltatro.fanxing.allinone.provider.account;

import com.zaltatro.fanxing.allinone.adapter.account.AccountAdapter;

/**
 * The app's account services for the live module.
 */
public class AccountProvider implements AccountAdapter {
}

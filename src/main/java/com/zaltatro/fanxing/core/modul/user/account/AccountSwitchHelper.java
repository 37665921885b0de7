package com.zaltatro.fanxing.core.modul.user.account;

import android.app.Activity;

import com.zaltatro.fanxing.core.modul.user.multiaccount.MultiAccountSwitchDelegateImpl;

/**
 * The mine page's account switch (see {@link MultiAccountSwitchDelegateImpl}): show opens the
 * login page over the page.
 */
public class AccountSwitchHelper extends MultiAccountSwitchDelegateImpl {

    public AccountSwitchHelper(Activity activity) {
        super(activity);
    }

    public void show() {
        switchAccount();
    }

    /** The switch holds nothing past the page's views. */
    public void release() {
    }
}

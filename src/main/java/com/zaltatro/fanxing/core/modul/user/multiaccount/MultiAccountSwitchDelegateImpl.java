package com.zaltatro.fanxing.core.modul.user.multiaccount;

import android.app.Activity;

import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.liveapi.account.MultiAccountSwitchDelegate;

/**
 * Switches the account from a page of the host: the login page opens over it, and the session
 * changes only once another account has logged in there.
 */
public class MultiAccountSwitchDelegateImpl implements MultiAccountSwitchDelegate {
    private final Activity activity;

    public MultiAccountSwitchDelegateImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void switchAccount() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AccountJumpHelper.openLogin(activity);
    }
}

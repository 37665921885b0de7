/*
 * start() returns at once for a null or finishing activity. A logged-out user goes to login unless
 * setSilent(true) was called, and a logged-in user goes to ExclusiveSignLoadingActivity.
 */
package com.zaltatro.fanxing.modul.auth.sign;

import android.app.Activity;

import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.me.ui.ExclusiveSignLoadingActivity;

public class AuthSignControllerImpl implements AuthSignController {
    private final Activity activity;
    private boolean silent;

    public AuthSignControllerImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    @Override
    public void start() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!UserSession.isLoggedIn()) {
            if (!silent) {
                AccountJumpHelper.startLogin(activity);
            }
            // Returns after the login step, so the sign page opens only when start() runs while
            // logged in.
            return;
        }
        ExclusiveSignLoadingActivity.launch(activity);
    }
}

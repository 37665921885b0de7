package com.zaltatro.fanxing.core.modul.user.thirdparty;

import android.app.Activity;

import com.zaltatro.fanxing.core.modul.user.controller.ThirdPartyAuthHelper;

/**
 * The sign-in result that comes back to a login page in an intent, under the names that the login
 * guide uses (see {@link ThirdPartyAuthHelper}).
 */
public class IntentLoginHelper extends ThirdPartyAuthHelper {

    public interface Callback extends AuthCallback {
    }

    public IntentLoginHelper(Activity activity) {
        super(activity);
    }
}

package com.zaltatro.fanxing.core.common.thirdparty;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.core.common.auth.LoginPlatformHandler;
import com.zaltatro.fanxing.core.modul.user.event.ThirdPartyAuthEvent;

/**
 * A platform's sign-in under the names that the login guide uses (see {@link LoginPlatformHandler}):
 * login starts it, the page's results go to the platform, release cancels what is under way; a
 * failure is told as a ThirdPartyAuthEvent.
 */
public abstract class ThirdPartyLoginHelper extends LoginPlatformHandler {

    protected ThirdPartyLoginHelper(Activity activity) {
        super(activity);
    }

    public void login() {
        startAuth();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
    }

    public void release() {
        cancelAuth();
    }

    /** The login guide hears of the platform's failure as a ThirdPartyAuthEvent. */
    @Override
    protected void postAuthError(String message) {
        ThirdPartyAuthEvent event = new ThirdPartyAuthEvent();
        event.status = -1;
        event.errorMessage = message;
        EventBus2.getDefault().post(event);
    }
}

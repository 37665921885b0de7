package com.zaltatro.fanxing.account.login.delegate;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.core.common.delegate.ActivityDelegate;

/**
 * One login delegate of an activity's ActivityDelegateGroup: it is bound to the activity, gets
 * every activity result (and owns no request code of its own) and drops the activity on release.
 */
public class PrimaryLoginDelegate implements ActivityDelegate {

    private Activity activity;

    public PrimaryLoginDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void release() {
        activity = null;
    }
}

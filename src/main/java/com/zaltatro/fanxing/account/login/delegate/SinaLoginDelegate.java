package com.zaltatro.fanxing.account.login.delegate;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.core.common.delegate.ActivityDelegate;
import com.zaltatro.fanxing.thirdlogin.SinaLoginHelper;

/**
 * The Weibo login delegate of an activity's ActivityDelegateGroup: activity results go to the
 * activity's SinaLoginHelper, which hands them to the Weibo SDK that started the authorization.
 */
public class SinaLoginDelegate implements ActivityDelegate {

    private SinaLoginHelper helper;

    public SinaLoginDelegate(Activity activity) {
        helper = new SinaLoginHelper(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (helper != null) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void release() {
        helper = null;
    }
}

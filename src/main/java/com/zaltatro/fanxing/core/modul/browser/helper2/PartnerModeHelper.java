package com.zaltatro.fanxing.core.modul.browser.helper2;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.browser.BrowserCallback;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;

/**
 * The co-op live ("partner") mode that a page turns on and off. It keeps the page's host and web
 * view while the mode is on, and whether the page wants the user's info back.
 */
public class PartnerModeHelper {

    private BrowserCallback host;
    private FAWebView webView;
    private boolean returnUserInfo;
    private boolean partnerOn;

    public PartnerModeHelper(BrowserCallback host, FAWebView webView) {
        this.host = host;
        this.webView = webView;
    }

    /** 1: the page wants the user's info with the partner answers. */
    public void setReturnUserInfo(int returnUserInfo) {
        this.returnUserInfo = returnUserInfo == 1;
    }

    public void startPartner() {
        if (host == null) {
            return;
        }
        Activity activity = host.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        partnerOn = true;
    }

    public void stopPartner() {
        partnerOn = false;
    }

    /** A page opened for the partner mode has returned; a cancelled one ends the mode. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (partnerOn && resultCode == Activity.RESULT_CANCELED) {
            partnerOn = false;
        }
    }

    public void release() {
        partnerOn = false;
        host = null;
        webView = null;
    }
}

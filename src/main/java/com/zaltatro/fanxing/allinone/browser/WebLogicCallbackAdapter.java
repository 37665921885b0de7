package com.zaltatro.fanxing.allinone.browser;

import android.net.Uri;

import com.zaltatro.fanxing.allinone.browser.h5.H5Bridge;

/**
 * The listener of an {@link IWebLogicDelegate}'s page, each method empty. The names are the
 * callers' own: onResume is the page's start, onDestroy its finish, onProgress its load error.
 */
public class WebLogicCallbackAdapter {

    /** The page starts loading. */
    public void onResume() {
    }

    /** The page has loaded. */
    public void onDestroy() {
    }

    /** The page failed to load, with its error code. */
    public void onProgress(int errorCode) {
    }

    /** A request of the page was answered with an HTTP error: its status and url. */
    public void onResult(int statusCode, Uri uri) {
    }

    /** A command that the page sends. */
    public void setH5Bridge(H5Bridge command) {
    }
}

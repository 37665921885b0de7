package com.zaltatro.fanxing.allinone.watch.browser.dialog;

import android.app.Activity;

/**
 * The older me tab's name for {@link com.zaltatro.fanxing.allinone.browser.BrowserDialog}: the
 * same dialog, made by the app's registered module provider.
 */
public interface BrowserDialog extends com.zaltatro.fanxing.allinone.browser.BrowserDialog {

    /** The provider's dialog for activity, or null when no provider is registered. */
    static BrowserDialog create(Activity activity, boolean fullScreen, boolean transparent) {
        com.zaltatro.fanxing.allinone.browser.BrowserDialog dialog = com.zaltatro.fanxing.allinone.browser.BrowserDialog.create(activity, fullScreen, transparent);
        return dialog instanceof BrowserDialog ? (BrowserDialog) dialog : null;
    }
}

package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;

/**
 * The "me" tab as its delegates see it: it opens the web pages they ask for in its own web dialog,
 * and it shows whether a star task award waits.
 */
public interface MeTabListener extends WebDialogHelper {

    void openBrowser(String url, WebDialogParams params);

    void onStarTaskAwardChanged(boolean hasAward);

    @Override
    default void showBrowser3(String url, WebDialogParams params) {
        openBrowser(url, params);
    }
}

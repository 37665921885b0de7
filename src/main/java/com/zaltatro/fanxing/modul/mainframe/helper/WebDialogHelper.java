package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;

/**
 * The page that hosts a delegate opens the web pages the delegate asks for in its own web dialog.
 */
public interface WebDialogHelper {
    void showBrowser3(String url, WebDialogParams params);
}

/*
 * Declares commands a web page host accepts: loading a URL, setting title and mode, posting
 * events, refreshing, and running commands with integer parameters.
 */
package com.zaltatro.fanxing.allinone.adapter.browser;

import com.zaltatro.fanxing.allinone.browser.h5.BrowserCommand;

public interface BrowserBridge {

    void loadUrl(String url);

    void updateTitle(int type, String title);

    void notifyEvent(int type, String text);

    /**
     * Same as notifyEvent but with an extra boolean passed by the caller.
     */
    void notifyEventWithFlag(int type, String text, boolean auto);

    void setMode(int mode);

    void refresh();

    void execute(BrowserCommand command, int... params);
}

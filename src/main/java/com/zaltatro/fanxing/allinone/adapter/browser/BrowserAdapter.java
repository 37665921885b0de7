/*
 * Adds a page event listener type to the browser bridge calls it inherits.
 */
package com.zaltatro.fanxing.allinone.adapter.browser;

import com.zaltatro.fanxing.allinone.browser.h5.BrowserPage;

public interface BrowserAdapter extends BrowserBridge {

    interface BrowserPageListener {
        void onPageEvent(BrowserPage browser, String action);
    }
}

package com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit;

/**
 * The storage of web pages.
 */
public final class WebStorage {

    private WebStorage() {
    }

    /** Sets the new storage quota of a page that outgrew its own. */
    public interface QuotaUpdater {
        void updateQuota(long newQuota);
    }
}

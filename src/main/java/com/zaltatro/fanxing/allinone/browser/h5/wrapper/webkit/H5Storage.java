package com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit;

/**
 * The storage of the room's web pages.
 */
public final class H5Storage {

    private H5Storage() {
    }

    /** Sets the new storage quota of a page that outgrew its own. */
    public interface QuotaCallback {
        void updateQuota(long newQuota);
    }
}

package com.zaltatro.fanxing.allinone.browser.h5.wrapper.model;

/**
 * The storage of the balloon pages.
 */
public final class QuotaStorage {

    private QuotaStorage() {
    }

    /** Sets the new quota of a page's cache that outgrew its own. */
    public interface Updater {
        void updateQuota(long newQuota);
    }
}

/*
 * Wraps QuotaCallback, which reports a chosen new storage quota as a long.
 */
package com.zaltatro.fanxing.allinone.browser.h5.wrapper.api;

/**
 * Quota 回调（存储配额）
 */
@SuppressWarnings("unused")
public class Quota {

    public interface QuotaCallback {
        void onQuota(long newQuota);
    }
}

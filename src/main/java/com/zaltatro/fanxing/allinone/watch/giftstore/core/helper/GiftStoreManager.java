/*
 * Singleton ConfigLoader for the gift list path; refresh only calls the inherited load(), so it
 * behaves exactly as load does.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.helper;

import com.zaltatro.fanxing.allinone.watch.common.protocol.config.ConfigLoader;

/**
 * The gift store's gift list, loaded again on each refresh.
 */
public class GiftStoreManager extends ConfigLoader {
    private static final GiftStoreManager INSTANCE = new GiftStoreManager();

    private GiftStoreManager() {
        super("/mfx/giftstore/list");
    }

    public static GiftStoreManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        load();
    }
}

package com.zaltatro.fanxing.allinone.watch.giftstore.core.helper;

import com.zaltatro.fanxing.allinone.watch.common.protocol.config.ConfigLoader;

/**
 * The gift store's settings (tabs, sorting), loaded once a start.
 */
public class GiftStoreConfigHelper extends ConfigLoader {
    private static final GiftStoreConfigHelper INSTANCE = new GiftStoreConfigHelper();

    private GiftStoreConfigHelper() {
        super("/mfx/giftstore/config");
    }

    public static GiftStoreConfigHelper getInstance() {
        return INSTANCE;
    }
}

/*
 * A GiftSender whose id-based send posts the same parameters to the star endpoint and api path
 * through the overridden getUrl and getConfigKey; the GiftDO-based send is inherited unchanged.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.sender;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.VideoApiPaths;

/**
 * 送礼人自己是主播时走的送礼接口，参数与 GiftSender 相同
 */
public class StarGiftSender extends GiftSender {

    public StarGiftSender(Context context, Object tag) {
        super(context, tag);
    }

    @Override
    protected String getUrl() {
        return "https://service.example/fxservice/offline_content/gift/starSend";
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return VideoApiPaths.VIDEO_STAR_GIFT_SEND;
    }
}

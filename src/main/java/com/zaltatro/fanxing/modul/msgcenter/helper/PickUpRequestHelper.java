/*
 * Forwards to ImGiftHelper.fetchGift unchanged. The raw callback is cast unchecked, so it must
 * accept an ImSquareChatGiftEntity or a null entity.
 */
package com.zaltatro.fanxing.modul.msgcenter.helper;

import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.modul.msgcenter.entity.ImSquareChatGiftEntity;

/**
 * 搭讪前的请求：查询搭讪礼物（与 ImGiftHelper.fetchGift 同一个接口），答复为 ImSquareChatGiftEntity
 */
public class PickUpRequestHelper {

    private PickUpRequestHelper() {
    }

    @SuppressWarnings("unchecked")
    public static void requestChatGift(Class<?> tag, long kugouId, long toKugouId, NetworkCallback callback) {
        ImGiftHelper.fetchGift(tag, kugouId, toKugouId, (NetworkCallback<ImSquareChatGiftEntity>) callback);
    }
}

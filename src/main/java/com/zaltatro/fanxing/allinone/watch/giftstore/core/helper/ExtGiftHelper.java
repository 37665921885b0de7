/*
 * Static helpers for floating entry gifts. One sends the info request for the current user, one
 * merges response fields into an existing ExtGiftEntity, and one places a gift in a list by index.
 * GiftStoreBaseLoader uses insertGift when it merges a list's extra gifts.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.helper;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ExtGiftEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONObject;

import java.util.List;

/**
 * 礼物栏里的悬浮入口礼物（如音乐 vip 礼物）：请求其信息，填进 ExtGiftEntity，插入礼物列表
 */
public class ExtGiftHelper {

    /**
     * 请求当前用户的音乐 vip 礼物信息（num 为可送数量）
     */
    public static void requestMusicVipInfo(JsonCallback callback) {
        HttpClientFactory.newRequest()
                .url("https://api.example/revenue/gift/musicVipGift/info")
                .configKey(new FxConfigKey("api.fx.gift.music_vip_gift_info"))
                .param("kugouId", UserSession.getKugouId())
                .get()
                .request(callback);
    }

    /**
     * 用应答里的字段填充入口礼物，没有的字段保持原值
     */
    public static void fillExtGiftEntity(ExtGiftEntity entity, JSONObject json) {
        if (entity == null || json == null) {
            return;
        }
        // Each opt call falls back to the entity's current value, so a missing key leaves that
        // field unchanged, as does a value that is not a number for the int fields.
        entity.name = json.optString("name", entity.name);
        entity.pic = json.optString("pic", entity.pic);
        entity.desc = json.optString("desc", entity.desc);
        entity.top = json.optInt("top", entity.top);
        entity.classId = json.optInt("classId", entity.classId);
        entity.sequence = json.optInt("sequence", entity.sequence);
    }

    /**
     * 把礼物插到列表的 top 位置，超出范围时放在最前或最后
     */
    public static void insertGift(List<GiftListInfo.GiftList> giftList, GiftListInfo.GiftList gift, int top) {
        if (giftList == null || gift == null) {
            return;
        }
        // Clamps top into 0..size: with 4 gifts, top 10 appends at index 4 and top -3 puts the
        // gift first.
        int index = Math.max(0, Math.min(top, giftList.size()));
        giftList.add(index, gift);
    }
}

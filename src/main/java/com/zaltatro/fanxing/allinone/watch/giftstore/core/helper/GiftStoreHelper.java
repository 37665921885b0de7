/*
 * Process-wide store of chance gift state. Each registerListener call adds the listener and also
 * sends a progress request for the current room. Each successful response replaces the stored
 * entity, updates the title, subtitle and gift id, and then notifies all listeners. The getters
 * return whatever the last response left, which is null or empty before the first one. The two
 * static methods only forward to ExtGiftHelper.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.helper;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.ChanceGiftProgressEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ExtGiftEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物商店的公共数据：机会礼物的平台进度（注册监听时向服务端请求，更新后通知监听者），以及悬浮入口礼物的数量
 */
public class GiftStoreHelper {

    /** 机会礼物的说明页 */
    public static final String CHANCE_GIFT_URL = "https://web.example/cterm/chance_gift/m/views/index.html";

    private static final GiftStoreHelper INSTANCE = new GiftStoreHelper();

    /**
     * Duplicates are kept out by equals, and listeners are notified in the order they registered.
     */
    private final List<ChanceGiftListener> listeners = new ArrayList<>();
    private ChanceGiftProgressEntity chanceGiftProgress;
    private String chanceGiftTitle = "";
    private String chanceGiftSubtitle = "";
    private int currentGiftId;

    public interface ChanceGiftListener {
        void onChanceGiftUpdated(ChanceGiftProgressEntity entity);
    }

    public static GiftStoreHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 加入监听，并请求当前房间的机会礼物进度
     */
    public void registerListener(ChanceGiftListener listener) {
        // A null or already-registered listener is not added, but the request below still runs, so
        // each call triggers a fresh fetch and a notification to every listener.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        requestChanceGiftProgress();
    }

    private void requestChanceGiftProgress() {
        HttpClientFactory.newRequest()
                .url("https://api.example/revenue/gift/chanceGift/progress")
                .configKey(new FxConfigKey("api.fx.gift.chance_gift_progress"))
                .param("roomId", RoomStateHelper.getRoomId())
                .get()
                .request(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        JSONObject data = json.optJSONObject("data");
                        // Reads fields from the data object when there is one, otherwise from the
                        // top level.
                        if (data == null) {
                            data = json;
                        }
                        ChanceGiftProgressEntity entity = JsonHelper.gson.fromJson(data.toString(), ChanceGiftProgressEntity.class);
                        // A missing key keeps the previous title, subtitle or gift id, while the
                        // progress entity is always replaced.
                        chanceGiftTitle = data.optString("title", chanceGiftTitle);
                        chanceGiftSubtitle = data.optString("subtitle", chanceGiftSubtitle);
                        currentGiftId = data.optInt("giftId", currentGiftId);
                        chanceGiftProgress = entity;
                        // Iterates a copy, so a listener that registers another one during the
                        // callback does not cause a ConcurrentModificationException.
                        for (ChanceGiftListener listener : new ArrayList<>(listeners)) {
                            listener.onChanceGiftUpdated(entity);
                        }
                    }
                });
    }

    public ChanceGiftProgressEntity getChanceGiftProgress() {
        return chanceGiftProgress;
    }

    public String getChanceGiftTitle() {
        return chanceGiftTitle;
    }

    public String getChanceGiftSubtitle() {
        return chanceGiftSubtitle;
    }

    public int getCurrentGiftId() {
        return currentGiftId;
    }

    /**
     * 悬浮入口礼物（音乐 vip 礼物）的可送数量，与 ExtGiftHelper.requestMusicVipInfo 同一请求
     */
    public static void requestGiftNum(JsonCallback callback) {
        ExtGiftHelper.requestMusicVipInfo(callback);
    }

    /**
     * Does the same merge as ExtGiftHelper.fillExtGiftEntity, so absent keys leave fields as they
     * were.
     */
    public static void parseGift(ExtGiftEntity entity, JSONObject json) {
        ExtGiftHelper.fillExtGiftEntity(entity, json);
    }
}

/*
 * Process-wide holder of the current user's car upgrade state. requestProgress fetches the
 * progress entity and replaces the stored one, and every lookup by gift id reads that last stored
 * value. The upgraded car's plate and image live in a single CarInfo object that onUpgradeMessage
 * updates in place, so a caller holding getCarInfo() sees later changes. Until the first
 * successful response, progress is null and every gift counts as a non-upgrade gift worth 0.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.helper;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.CarUpgradeProgressEntity;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.CarUpgradeSocketMsg;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONObject;

/**
 * 座驾升级：当前用户的升级积分进度（由 requestProgress 向服务端请求后保存）与升级后的座驾（由房间的升级消息记下）
 */
public class CarUpgradeHelper {

    /**
     * Eager singleton, so all callers share the same progress and carInfo.
     */
    private static final CarUpgradeHelper INSTANCE = new CarUpgradeHelper();

    private CarUpgradeProgressEntity progress;
    private final CarInfo carInfo = new CarInfo();

    /** 用户升级后的座驾 */
    public static class CarInfo {
        public String carNumber = "";
        public String img = "";
    }

    public static CarUpgradeHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Null until requestProgress gets a successful response.
     */
    public CarUpgradeProgressEntity getProgress() {
        return progress;
    }

    /**
     * Returns the same value as getProgress().
     */
    public CarUpgradeProgressEntity getProgressEntity() {
        return getProgress();
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    /** giftId 是能升级座驾的礼物（按最近一次请求到的进度） */
    public boolean isUpgradeGift(int giftId) {
        return findGift(giftId) != null;
    }

    /** 送一个 giftId 加的升级积分，不是升级礼物时为 0 */
    public int getGiftProgressValue(int giftId) {
        CarUpgradeProgressEntity.GiftValue gift = findGift(giftId);
        return gift != null ? gift.value : 0;
    }

    /**
     * Linear scan of the last stored gifts; if ids repeat, the first entry with a matching giftId
     * wins.
     */
    private CarUpgradeProgressEntity.GiftValue findGift(int giftId) {
        if (progress == null || progress.gifts == null) {
            return null;
        }
        for (CarUpgradeProgressEntity.GiftValue gift : progress.gifts) {
            if (gift != null && gift.giftId == giftId) {
                return gift;
            }
        }
        return null;
    }

    /** 房间里的升级消息：记下升级后座驾的车牌与图片 */
    public void onUpgradeMessage(CarUpgradeSocketMsg.Content content) {
        if (content == null) {
            return;
        }
        // A null field keeps the earlier value, but an empty string does overwrite it.
        if (content.carNumber != null) {
            carInfo.carNumber = content.carNumber;
        }
        if (content.img != null) {
            carInfo.img = content.img;
        }
    }

    public void requestProgress() {
        // A logged-out user sends no request, which leaves any earlier progress in place.
        if (!UserSession.isLogin()) {
            return;
        }
        HttpClientFactory.newRequest()
                .url("https://api.example/revenue/gift/carUpgrade/progress")
                .configKey(new FxConfigKey("api.fx.gift.car_upgrade_progress"))
                .param("kugouId", UserSession.getKugouId())
                .get()
                .request(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        JSONObject data = json.optJSONObject("data");
                        // Accepts the entity either wrapped in a data object or at the top level;
                        // each success replaces the whole entity, and this is the only place it is
                        // written.
                        progress = JsonHelper.gson.fromJson((data != null ? data : json).toString(), CarUpgradeProgressEntity.class);
                    }
                });
    }
}

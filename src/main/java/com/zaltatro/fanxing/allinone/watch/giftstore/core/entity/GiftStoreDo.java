/*
 * Result of one gift store load. type and status are fixed when it is built, while a Builder
 * collects the optional cache, recovery and error fields and build() copies them in one step.
 * GiftStoreBaseLoader builds it with status 1 on success and status 0 on failure or no network,
 * then hands it to a GiftStoreCallback.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.entity;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;

/**
 * 礼物商店一次加载的结果，由Builder按加载器的回调构建
 */
public class GiftStoreDo {

    /**
     * 礼物商店的类型
     */
    public final int type;
    /**
     * 1 成功，0 失败
     */
    public final int status;
    /**
     * 0 基础礼物列表，1 房间礼物列表，2 推荐礼物排序
     */
    public int sourceType;
    public boolean fromCache;
    public long lastUpdateTime;
    /**
     * True when a load that did not ask for the cache first was answered from the cache.
     */
    public boolean fromDisasterRecovery;
    /**
     * Only loadDataFail results set errorCode and errorMessage; a success leaves them at 0 and
     * null.
     */
    public int errorCode;
    public String errorMessage;
    public GiftListInfo giftListInfo;

    /**
     * Copies each of the Builder's eight fields; the constructor is private, so instances come
     * only from Builder.build().
     */
    private GiftStoreDo(Builder builder) {
        this.type = builder.type;
        this.status = builder.status;
        this.fromCache = builder.fromCache;
        this.lastUpdateTime = builder.lastUpdateTime;
        this.fromDisasterRecovery = builder.fromDisasterRecovery;
        this.errorCode = builder.errorCode;
        this.errorMessage = builder.errorMessage;
        this.giftListInfo = builder.giftListInfo;
    }

    /**
     * 某一类型礼物商店的数据
     */
    public static class StoreData {
    }

    public static class Builder {
        private final int type;
        private final int status;
        private boolean fromCache;
        private long lastUpdateTime;
        private boolean fromDisasterRecovery;
        private int errorCode;
        private String errorMessage;
        private GiftListInfo giftListInfo;

        /**
         * type and status are required; the other fields stay false, 0 or null unless their
         * setters are called.
         */
        public Builder(int type, int status) {
            this.type = type;
            this.status = status;
        }

        public Builder fromCache(boolean fromCache) {
            this.fromCache = fromCache;
            return this;
        }

        public Builder lastUpdateTime(long lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
            return this;
        }

        public Builder fromDisasterRecovery(boolean fromDisasterRecovery) {
            this.fromDisasterRecovery = fromDisasterRecovery;
            return this;
        }

        public Builder errorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder errorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public Builder giftListInfo(GiftListInfo giftListInfo) {
            this.giftListInfo = giftListInfo;
            return this;
        }

        public GiftStoreDo build() {
            return new GiftStoreDo(this);
        }
    }
}

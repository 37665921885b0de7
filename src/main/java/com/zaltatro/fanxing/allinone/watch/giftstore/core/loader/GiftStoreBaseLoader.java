/*
 * Base for loaders that each fetch one gift store type; a subclass implements loadData and passes
 * wrapCallback's result as the request callback. That wrapper records the response's cache and
 * update-time flags on the loader, parses the body into GiftListInfo, can merge the extra entry
 * gifts into the list, and reports through exactly one GiftStoreCallback method. The loader's
 * flags reflect only the most recent successful response, so its getters can change from one load
 * to the next.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.loader;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.GiftStoreDo;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.helper.ExtGiftHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ExtGiftEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;

import org.json.JSONObject;

/**
 * 礼物商店加载器的基类：一种礼物商店（type）的礼物列表由子类请求，
 * 应答经 wrapCallback 解析成 GiftStoreDo 交给 GiftStoreCallback
 */
public abstract class GiftStoreBaseLoader {

    protected final boolean refresh;
    protected final Activity activity;
    /**
     * Fixed at construction for subclasses to use.
     */
    protected final GiftStoreContext storeContext;

    /**
     * Written only in wrapCallback's onSuccess, and false or 0 until then.
     */
    private boolean fromCache;
    private long lastUpdateTime;
    private boolean fromDisasterRecovery;

    public GiftStoreBaseLoader(boolean refresh, Activity activity, GiftStoreContext storeContext) {
        this.refresh = refresh;
        this.activity = activity;
        this.storeContext = storeContext;
    }

    /**
     * 加载 type 对应礼物商店的数据
     */
    public abstract void loadData(int type, boolean cacheFirst, boolean cacheOnly, GiftStoreCallback callback);

    public boolean isFromCache() {
        return fromCache;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * 服务端不可用时，应答取自上次缓存的列表（容灾）
     */
    public boolean isFromDisasterRecovery() {
        return fromDisasterRecovery;
    }

    /**
     * 把列表附带的悬浮入口礼物（extGiftList）转成礼物，按各自的 top 插入礼物列表，已在列表中的不重复插入
     */
    protected void handleGiftListInfo(GiftListInfo info) {
        if (info == null || info.extGiftList == null || info.extGiftList.isEmpty()) {
            return;
        }
        // Creates the list when it is absent, so the extra gifts can still be inserted.
        if (info.giftList == null) {
            info.giftList = new java.util.ArrayList<>();
        }
        // Gifts are inserted in extGiftList order, so each insert shifts later indexes: with ids
        // [5,6,7], extra gift 9 at top 1 gives [5,9,6,7].
        for (ExtGiftEntity entity : info.extGiftList) {
            // The id check also covers extra gifts inserted earlier in this loop, so a repeated id
            // is added only once.
            if (entity == null || containsGift(info, entity.id)) {
                continue;
            }
            ExtGiftHelper.insertGift(info.giftList, ExtGiftEntity.convertToGift(entity), entity.top);
        }
    }

    private static boolean containsGift(GiftListInfo info, int id) {
        for (GiftListInfo.GiftList gift : info.giftList) {
            if (gift != null && gift.id == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * 把协议的应答（礼物列表 json，可包在 data 里）解析成 GiftStoreDo 交给 callback。
     *
     * @param protocol   发出请求的协议
     * @param handleList 是否先经 handleGiftListInfo 处理列表
     * @param cacheFirst 请求是否先读缓存，此时缓存的应答不算容灾
     */
    protected RequestCallback wrapCallback(Object protocol, final boolean handleList, final boolean cacheFirst,
                                           final int type, final GiftStoreCallback callback) {
        return new RequestCallback2() {
            @Override
            public void onSuccess(String body) {
                // The unqualified isFromCache() and getLastUpdateTime() are looked up first on the
                // anonymous callback's type, before the loader's getters.
                GiftStoreBaseLoader.this.fromCache = isFromCache();
                GiftStoreBaseLoader.this.lastUpdateTime = getLastUpdateTime();
                // A cached answer counts as disaster recovery only when the cache was not asked
                // for first: cached with cacheFirst false gives true, and cacheFirst true gives
                // false.
                GiftStoreBaseLoader.this.fromDisasterRecovery = isFromCache() && !cacheFirst;
                GiftListInfo info;
                try {
                    // An empty body parses as {} and yields a success with a default GiftListInfo.
                    JSONObject root = new JSONObject(TextUtils.isEmpty(body) ? "{}" : body);
                    JSONObject data = root.optJSONObject("data");
                    info = JsonHelper.gson.fromJson((data != null ? data : root).toString(), GiftListInfo.class);
                } catch (Exception e) {
                    // Bad JSON or a Gson error becomes a failure with code -1, after the loader's
                    // flags above were already updated.
                    onFail(-1, e.getMessage());
                    return;
                }
                if (handleList) {
                    // Runs before the callback, so the callback gets the list with the extra gifts
                    // merged in.
                    handleGiftListInfo(info);
                }
                if (callback != null) {
                    callback.loadDataSuccess(new GiftStoreDo.Builder(type, 1)
                            .fromCache(GiftStoreBaseLoader.this.fromCache)
                            .lastUpdateTime(GiftStoreBaseLoader.this.lastUpdateTime)
                            .fromDisasterRecovery(GiftStoreBaseLoader.this.fromDisasterRecovery)
                            .giftListInfo(info)
                            .build());
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (callback != null) {
                    // A null callback drops the result, and a null errorCode is reported as 0.
                    callback.loadDataFail(new GiftStoreDo.Builder(type, 0)
                            .errorCode(errorCode == null ? 0 : errorCode)
                            .errorMessage(errorMessage)
                            .build());
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    // A no-network result carries only the type and status 0.
                    callback.noNetwork(new GiftStoreDo.Builder(type, 0).build());
                }
            }
        };
    }
}

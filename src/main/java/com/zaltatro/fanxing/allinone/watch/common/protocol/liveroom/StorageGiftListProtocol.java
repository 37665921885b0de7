/*
 * Loads the current user's storage gifts for one star and room with a GET built through
 * HttpClientFactory. The user's kugou id and token are read from UserSession when the call is
 * made.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 当前用户背包（仓库）里的礼物
 */
public class StorageGiftListProtocol extends BaseHttpProtocol {

    public StorageGiftListProtocol(Context context) {
        super(context);
    }

    /**
     * @param type     仓库的类型
     * @param useCache 应答存入缓存，请求失败时取回上次的列表
     */
    public void request(int type, boolean useCache, long starKugouId, long roomId, RequestCallback callback) {
        // cacheMode is 1 when useCache is set and 0 when it is not. The cache key ends in the
        // user's kugou id, so each account keeps its own entry; for example, user 123 uses
        // storageGift_123.
        HttpClientFactory.newRequest()
                .url("https://api.example/mfanxing-home/gift/storageGift/v2")
                .configKey(FxUrlKeys.storageGiftV2)
                .param("type", type)
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .param("starKugouId", starKugouId)
                .param("roomId", roomId)
                .cacheMode(useCache ? 1 : 0)
                .setCacheKey("storageGift_" + UserSession.getKugouId())
                .get()
                .request(callback);
    }
}

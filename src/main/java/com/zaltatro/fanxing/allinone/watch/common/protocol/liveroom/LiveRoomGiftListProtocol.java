/*
 * Loads a room's custom gift list with a GET carrying roomId, the load type and the session's
 * kugouId. getUrl and getConfigKey supply the address and config key, so a subclass can point the
 * same request elsewhere. The answer goes to the RequestCallback.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 直播间的礼物列表（房间定制的分类与礼物）
 */
public class LiveRoomGiftListProtocol extends BaseHttpProtocol {

    public LiveRoomGiftListProtocol(Context context) {
        super(context);
    }

    protected String getUrl() {
        return "https://api.example/mfanxing-home/gift/customGiftList/v1";
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return FxUrlKeys.customGiftListV1;
    }

    /**
     * @param useCache 应答按房间存入缓存，请求失败时取回上次的列表
     * @param roomId   房间 id
     * @param loadType 刷新时为 3，否则为 1
     */
    public void request(boolean useCache, int roomId, int loadType, RequestCallback callback) {
        // The cache key joins the runtime class's simple name with the room, so room 1001 gives
        // "LiveRoomGiftListProtocol_1001". Each room, and each subclass, keeps its own cached
        // list, and loadType is sent under the key "type".
        HttpClientFactory.newRequest()
                .url(getUrl())
                .configKey(getConfigKey())
                .param("roomId", roomId)
                .param("type", loadType)
                .param("kugouId", UserSession.getKugouId())
                .cacheMode(useCache ? 1 : 0)
                .setCacheKey(getClass().getSimpleName() + "_" + roomId)
                .get()
                .request(callback);
    }
}

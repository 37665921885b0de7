/*
 * Loads gift details for a list of ids with one GET request, and passes the result or failure to a
 * small Callback.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.data;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.util.List;

/**
 * 按礼物 id（逗号分隔）向服务端请求礼物信息
 */
public class GiftInfoLoader {

    /**
     * This interface separates callers from the network library's ListCallback. Network errors
     * arrive as an ordinary onFail.
     */
    public interface Callback {
        void onSuccess(List<GiftListInfo.GiftList> list);

        void onFail(Integer errorCode, String errorMessage);
    }

    /**
     * giftIds is sent unchanged as one parameter, for example "101,205,330", so the caller must
     * join the ids with commas. Room and user ids are sent alongside.
     */
    public static void load(String giftIds, int roomId, long kugouId, final Callback callback) {
        HttpClientFactory.newRequest()
                .url("https://api.example/mfanxing-home/gift/getGiftInfoByIds")
                .configKey(new FxConfigKey("api.fx.gift.gift_info_by_ids"))
                .param("giftIds", giftIds)
                .param("roomId", roomId)
                .param("kugouId", kugouId)
                .get()
                .request(new ListCallback<GiftListInfo.GiftList>() {
                    @Override
                    public void onSuccess(List<GiftListInfo.GiftList> list) {
                        // A null callback is allowed, and the request then runs with no one told
                        // of the result.
                        if (callback != null) {
                            callback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // The server's error code and message are forwarded unchanged.
                        if (callback != null) {
                            callback.onFail(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        // A network error becomes onFail(-1, null), so callers must handle a null
                        // message and treat -1 as having no server code.
                        onFail(-1, null);
                    }
                });
    }
}

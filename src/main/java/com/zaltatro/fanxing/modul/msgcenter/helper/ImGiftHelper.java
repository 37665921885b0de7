/*
 * Issues one GET with common parameters and both user ids, tagged with the caller's class, and
 * adapts the raw answer to a typed callback. The body's data object is parsed with Gson. Failure,
 * network error and finish are passed straight through.
 */
package com.zaltatro.fanxing.modul.msgcenter.helper;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.network.http.VideoApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.msgcenter.entity.ImSquareChatGiftEntity;

import org.json.JSONObject;

/**
 * 私信搭讪礼物：向服务端查询 kugouId 对 toKugouId 搭讪时的礼物与按钮状态（data 解析为 ImSquareChatGiftEntity）
 */
public class ImGiftHelper {

    private ImGiftHelper() {
    }

    /** tag 为发起请求的页面类 */
    public static void fetchGift(Class<?> tag, long kugouId, long toKugouId, final NetworkCallback<ImSquareChatGiftEntity> callback) {
        HttpClientFactory.create().url("https://service.example/mfx-im/chat/gift").get()
                .apiPath(VideoApiPaths.IM_CHAT_GIFT).withCommonParams()
                .addParam("kugouId", kugouId)
                .addParam("toKugouId", toKugouId)
                .tag(tag)
                .execute(new RequestCallback2() {
                    @Override
                    public void onSuccess(String body) {
                        ImSquareChatGiftEntity entity = null;
                        try {
                            JSONObject data = new JSONObject(body).optJSONObject("data");
                            // A body without a data object still succeeds, with a null entity, so
                            // callers must handle null.
                            if (data != null) {
                                entity = new Gson().fromJson(data.toString(), ImSquareChatGiftEntity.class);
                            }
                        } catch (Exception e) {
                            callback.onFail(-1, e.getMessage());
                            return;
                        }
                        // Called outside the try, so an exception thrown by the caller's handler
                        // is not turned into onFail.
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        callback.onFail(errorCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }

                    @Override
                    public void onFinish() {
                        callback.onFinish();
                    }
                });
    }
}

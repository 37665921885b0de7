/*
 * Posts gift-send requests over HTTP with the common parameters and this sender's tag. The
 * GiftDO-based send uses one fixed address and turns the outcome into GiftSendCallback success or
 * failure. The id-based send takes its address and api path from getUrl and getConfigKey, which
 * subclasses override, and hands the raw response to the caller's RequestCallback2.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.sender;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.VideoApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO;
import com.zaltatro.fanxing.allinone.watch.gift.service.logic.GiftSendCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 在短视频或评论上给主播送礼：礼物、数量、收礼人与房间、评论 id 及来源一起提交，回调拿到服务端原文
 */
public class GiftSender {

    protected final Context context;
    /**
     * Attached to every request; the one-argument constructor uses the context's class, or null
     * when there is no context.
     */
    protected final Object tag;

    public GiftSender(Context context, Object tag) {
        this.context = context;
        this.tag = tag;
    }

    public GiftSender(Context context) {
        this(context, context != null ? context.getClass() : null);
    }

    /**
     * 在直播间（或 roomId 为 0 时不在房间）送礼：giftDO 的礼物与数量送给 giftDO.toId，
     * target 为送礼人；服务端接受后回调 onSendSuccess，否则 onSendFail
     */
    public void send(final GiftDO giftDO, GiftTarget target, final GiftSendCallback callback) {
        // giftDO must be non-null because its fields are read directly; a null target sends
        // fromKugouId 0, a null extJsonData an empty string, and the two flags go as 1 or 0.
        HttpClientFactory.create().url("https://api.example/mfanxing-home/gift/sendGift/v2").post()
                .apiPath(FxUrlKeys.sendGiftV2).withCommonParams()
                .addParam("giftId", giftDO.giftid)
                .addParam("giftNum", giftDO.num)
                .addParam("roomId", giftDO.roomId)
                .addParam("toUserId", giftDO.toId)
                .addParam("fromUserId", giftDO.fromId)
                .addParam("fromKugouId", target != null ? target.kugouId : 0)
                .addParam("sendToViewer", giftDO.isSendToViewer ? 1 : 0)
                .addParam("fromMpPlay", giftDO.fromMpPlay ? 1 : 0)
                .addParam("extJsonData", giftDO.extJsonData != null ? giftDO.extJsonData : "")
                .tag(tag)
                .execute(new RequestCallback2() {
                    // Whatever the HTTP layer reports as success counts as sent; the response text
                    // is not read.
                    @Override
                    public void onSuccess(String data) {
                        if (callback != null) {
                            callback.onSendSuccess(giftDO);
                        }
                    }

                    // A server error and a network error both end in onSendFail, so the callback
                    // cannot tell them apart.
                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onSendFail(giftDO);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (callback != null) {
                            callback.onSendFail(giftDO);
                        }
                    }
                });
    }

    /**
     * Same request and callbacks as send.
     */
    public void sendGift(GiftDO giftDO, GiftTarget target, GiftSendCallback callback) {
        send(giftDO, target, callback);
    }

    public void send(long sendSourceType, long sourceType, int giftId, int giftCount, long starId, long roomId,
                     String commentId, RequestCallback2 callback) {
        // getUrl and getConfigKey are overridable, so a subclass posts these same parameters to
        // its own endpoint; a null commentId goes as an empty string.
        HttpClientFactory.create().url(getUrl()).post()
                .apiPath(getConfigKey()).withCommonParams()
                .addParam("giftId", giftId)
                .addParam("giftNum", giftCount)
                .addParam("toKugouId", starId)
                .addParam("roomId", roomId)
                .addParam("commentId", commentId != null ? commentId : "")
                .addParam("sourceType", sourceType)
                .addParam("sendSourceType", sendSourceType)
                .tag(tag)
                .execute(callback);
    }

    /**
     * Used only by the id-based send; the GiftDO send keeps its own address.
     */
    protected String getUrl() {
        return "https://service.example/fxservice/offline_content/gift/send";
    }

    protected FxConfigKey getConfigKey() {
        return VideoApiPaths.VIDEO_GIFT_SEND;
    }
}

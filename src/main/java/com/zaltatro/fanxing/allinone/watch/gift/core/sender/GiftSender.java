package com.zaltatro.fanxing.allinone.watch.gift.core.sender;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.VideoApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 在短视频或评论上给主播送礼：礼物、数量、收礼人与房间、评论 id 及来源一起提交，回调拿到服务端原文
 */
public class GiftSender {

    protected final Context context;
    protected final Object tag;

    public GiftSender(Context context, Object tag) {
        this.context = context;
        this.tag = tag;
    }

    public void send(long sendSourceType, long sourceType, int giftId, int giftCount, long starId, long roomId,
                     String commentId, RequestCallback2 callback) {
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

    protected String getUrl() {
        return "https://service.example/fxservice/offline_content/gift/send";
    }

    protected FxConfigKey getConfigKey() {
        return VideoApiPaths.VIDEO_GIFT_SEND;
    }
}

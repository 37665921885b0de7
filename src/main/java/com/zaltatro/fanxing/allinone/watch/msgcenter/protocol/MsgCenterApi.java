package com.zaltatro.fanxing.allinone.watch.msgcenter.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.VideoApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 消息中心的请求
 */
public class MsgCenterApi {

    private MsgCenterApi() {
    }

    /** 把一位附近的人的会话与位置发给服务端；tag 为发起请求的页面类 */
    public static void sendLocation(Class<?> tag, String userId, String sessionId, float latitude, float longitude, RequestCallback2 callback) {
        HttpClientFactory.create().url("https://service.example/mfx-im/nearby/location").post()
                .apiPath(VideoApiPaths.NEARBY_SEND_LOCATION).withCommonParams()
                .addParam("userId", userId)
                .addParam("sessionId", sessionId)
                .addParam("latitude", latitude)
                .addParam("longitude", longitude)
                .tag(tag)
                .execute(callback);
    }
}

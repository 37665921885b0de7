/*
 * Asks the server, with a GET and no parameters, which download business ids may download right
 * now. The raw answer goes to the given callback.
 */
package com.zaltatro.fanxing.allinone.watch.gift.service.download.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 礼物资源下载前的QPS校验：服务端回答DIY座驾各业务ID（主域名与备用域名）此刻是否允许下载，
 * 回调拿到AnimationQPSEntity列表的JSON文本
 */
public class GiftQPSProtocol {

    /**
     * This key is created once and reused by every check.
     */
    private static final FxConfigKey DIY_CAR_QPS = new FxConfigKey("api.fx.gift.diy_car_qps_check");

    /**
     * The request is queued and this method returns at once. The result arrives only through the
     * callback.
     */
    public static void syncCheckDiyCarQPSAsync(RequestCallback2 callback) {
        HttpClientFactory.newRequest()
                .url("https://api.example/mfx-gift/gift/qps/check")
                .configKey(DIY_CAR_QPS)
                .get()
                .request(callback);
    }
}

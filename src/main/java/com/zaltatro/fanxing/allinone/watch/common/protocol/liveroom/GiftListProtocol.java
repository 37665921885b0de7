/*
 * Loads the site-wide gift list with a GET through HttpClientFactory. The request carries the
 * fixed address and its config key, and the answer goes to the RequestCallback.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 全站通用的礼物列表（分类与礼物）
 */
public class GiftListProtocol extends BaseHttpProtocol {

    public GiftListProtocol(Context context) {
        super(context);
    }

    /**
     * @param useCache 应答存入缓存，请求失败时取回上次的列表
     */
    public void request(boolean useCache, RequestCallback callback) {
        // cacheMode is 1 when useCache is true and 0 otherwise. The cache key is fixed, so every
        // call shares one cached list.
        HttpClientFactory.newRequest()
                .url("https://api.example/mfanxing-home/gift/commonGiftList")
                .configKey(FxUrlKeys.commonGiftList)
                .cacheMode(useCache ? 1 : 0)
                .setCacheKey("commonGiftList")
                .get()
                .request(callback);
    }
}

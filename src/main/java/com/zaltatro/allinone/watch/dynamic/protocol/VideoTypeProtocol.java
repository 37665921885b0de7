/*
 * Sends one GET for a star's dynamics of a single videoType, with no page or user parameters, and
 * hands the raw answer to the callback.
 */
package com.zaltatro.allinone.watch.dynamic.protocol;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 主播某一类视频（videoType）的动态列表，一次取完
 */
public class VideoTypeProtocol {

    public void request(long starKugouId, int videoType, RequestCallback callback) {
        HttpClientFactory.newRequest()
                .url("https://fx1.service.zaltatro.com/platform_business_service/star_dynamic/v3/videoTypeList")
                .param("starKugouId", starKugouId)
                .param("videoType", videoType)
                .get()
                .execute(callback);
    }
}

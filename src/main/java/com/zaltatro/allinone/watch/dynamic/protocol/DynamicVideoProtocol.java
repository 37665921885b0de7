/*
 * Sends one GET for a page of the dynamic video list and hands the raw answer to the caller's
 * callback. Besides page and entranceType, it sends the session's kugouId and token and the
 * platform, all read at the moment of the call. As a result, a login change shows up on the next
 * request.
 */
package com.zaltatro.allinone.watch.dynamic.protocol;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 动态视频列表（全屏播放页的下一页）：page 从 1 开始，entranceType 为进入的入口
 */
public class DynamicVideoProtocol {

    public void request(int page, int entranceType, RequestCallback callback) {
        HttpClientFactory.newRequest()
                .url("https://fx1.service.zaltatro.com/platform_business_service/star_dynamic/v3/videoList")
                .param("page", page)
                .param("entranceType", entranceType)
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getToken())
                .param("platform", FanxingAppFacade.getPlatform())
                .get()
                .execute(callback);
    }
}

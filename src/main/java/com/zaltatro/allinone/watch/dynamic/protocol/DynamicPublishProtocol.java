/*
 * Posts a status change for one dynamic with the session's user id, token and platform. The
 * caller's callback is passed straight to execute, so the answer is not read through readAnswer as
 * it is in the like requests.
 */
package com.zaltatro.allinone.watch.dynamic.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 把自己的一条视频动态发布至动态（status 1）或撤销发布（status 2）
 */
public class DynamicPublishProtocol {

    private final Context context;

    public DynamicPublishProtocol(Context context) {
        this.context = context;
    }

    /**
     * status is sent as given, with no check that it is 1 or 2.
     */
    public void request(String dynamicId, int status, RequestCallback<String> callback) {
        HttpClientFactory.newRequest()
                .url("https://api.service.example/platform_business_service/star_dynamic/v2/updateStatus")
                .post()
                .param("dynamicId", dynamicId)
                .param("status", Integer.valueOf(status))
                .param("kugouId", Long.valueOf(UserSession.getKugouId()))
                .param("token", UserSession.getToken())
                .param("platform", Integer.valueOf(FanxingAppFacade.getPlatform()))
                .execute(callback);
    }
}

/*
 * Both entry points post one delete form with the session's user id, token and platform, and hand
 * the answer to the caller's callback wrapped by RequestCallbacks.forward.
 */
package com.zaltatro.allinone.watch.dynamic.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.RequestCallbacks;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 删除自己的一条动态；deleteShortVideo 为 true 时同时删除它带的短视频
 */
public class DynamicDeleteProtocol {

    private final Context context;

    public DynamicDeleteProtocol(Context context) {
        this.context = context;
    }

    /**
     * The short form keeps the attached short video, because it sends deleteShortVideo as 0.
     */
    public void request(String dynamicId, RequestCallback callback) {
        delete(dynamicId, false, callback);
    }

    /** The callback's number is the time (ms) the answer came. */
    public void delete(String dynamicId, boolean deleteShortVideo, RequestCallbacks.ResultCallback callback) {
        // The boolean is sent as a number: true sends 1 and false sends 0.
        HttpClientFactory.newRequest()
                .url("https://api.service.example/platform_business_service/star_dynamic/v2/delete")
                .post()
                .param("dynamicId", dynamicId)
                .param("deleteShortVideo", Integer.valueOf(deleteShortVideo ? 1 : 0))
                .param("kugouId", Long.valueOf(UserSession.getKugouId()))
                .param("token", UserSession.getToken())
                .param("platform", Integer.valueOf(FanxingAppFacade.getPlatform()))
                .execute(RequestCallbacks.forward(callback));
    }
}

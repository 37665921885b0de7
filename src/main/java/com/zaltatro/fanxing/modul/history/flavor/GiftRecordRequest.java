/*
 * Builds one of two requests for the gift history, chosen once at construction: a page of the
 * list, or a clear-all delete. Both carry the same app, device and user parameters, and both go
 * through the base class's configure step before being returned.
 */
package com.zaltatro.fanxing.modul.history.flavor;

import android.os.Build;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.history.BaseHistoryRequest;

/**
 * 送过火花的记录：拉取一页，或全部清空
 */
public class GiftRecordRequest extends BaseHistoryRequest {

    /**
     * Fixed per instance, so a caller that needs both listing and clearing holds one request of
     * each kind.
     */
    private final boolean clear;

    public GiftRecordRequest(boolean clear) {
        this.clear = clear;
    }

    @Override
    public RequestAgent createRequest(int offset, int limit) {
        String url = clear ? "http://api.example/home/mo/history/giftRecordDelete"
                : "http://api.example/home/mo/history/giftRecordList";
        RequestAgent request = HttpClientFactory.newRequest().url(url)
                .param("appid", String.valueOf(AppConstants2.APP_ID))
                .param("version", FanxingAppFacade.getVersionCode())
                .param("sysVersion", String.valueOf(Build.VERSION.SDK_INT))
                .param("platform", FanxingAppFacade.getPlatform())
                .param("std_plat", AppFacade.getStdPlatform())
                .param("channel", FanxingAppFacade.getChannel())
                .param("device", FanxingAppFacade.getDeviceId())
                .param("pid", UserSession.getUserId());
        // The delete takes no page window, so offset and limit are ignored when clear is set.
        if (!clear) {
            request.param("offset", offset).param("limit", limit);
        }
        request.build().tag(KucyHistoryRecordActivity.class);
        configure(request);
        return request;
    }
}

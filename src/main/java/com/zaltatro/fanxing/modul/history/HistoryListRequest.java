/*
 * Builds the HTTP request for one page of the watch history list. It adds the app, device and
 * logged-in user parameters, then the page window, then runs the base request's configure step
 * before handing the request back.
 */
package com.zaltatro.fanxing.modul.history;

import android.os.Build;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * 拉取最近观看记录（一页）
 */
public class HistoryListRequest extends BaseHistoryRequest {

    /**
     * offset and limit pass through unchanged as the page window. For example, offset 20 with
     * limit 20 asks for records 21 to 40.
     */
    @Override
    public RequestAgent createRequest(int offset, int limit) {
        // The same client and device parameters as the delete request, with the page.
        RequestAgent request = HttpClientFactory.newRequest().url("http://api.example/home/mo/history/listV2")
                .param("appid", String.valueOf(AppConstants2.APP_ID))
                .param("version", FanxingAppFacade.getVersionCode())
                .param("sysVersion", String.valueOf(Build.VERSION.SDK_INT))
                .param("platform", FanxingAppFacade.getPlatform())
                .param("std_plat", AppFacade.getStdPlatform())
                .param("channel", FanxingAppFacade.getChannel())
                .param("device", FanxingAppFacade.getDeviceId())
                .param("pid", UserSession.getUserId())
                .param("offset", offset)
                .param("limit", limit)
                .build().tag(HistoryRecordActivity.class);
        configure(request);
        return request;
    }
}

/*
 * Builds the HTTP request that deletes the signed-in user's watch history, sending app id,
 * version, OS level, platform, channel, device id and user id as parameters. loadPage has an empty
 * body, so paging calls on this type load nothing.
 */
package com.zaltatro.fanxing.modul.history;

import android.os.Build;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.network.http.RequestConfigs;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.media.ILiveRoomListEntity;

/**
 * 删除历史记录请求
 */
public class DeleteHistoryRequest extends BaseHistoryRequest
{
    @Override
    public void loadPage(int offset, int limit, ILiveRoomListEntity.LoadCallback callback)
    {
    }

    @Override
    public RequestAgent createRequest(int offset, int limit)
    {
        // The built request is tagged with HistoryRecordActivity's class; its config comes from
        // RequestConfigs.DELETE_HISTORY.
        RequestAgent request = HttpClientFactory.newRequest().url("http://api.example/home/mo/history/deleteV2").config(RequestConfigs.DELETE_HISTORY)
                .param("appid", String.valueOf(AppConstants2.APP_ID))
                .param("version", FanxingAppFacade.getVersionCode())
                .param("sysVersion", String.valueOf(Build.VERSION.SDK_INT))
                .param("platform", FanxingAppFacade.getPlatform())
                .param("std_plat", AppFacade.getStdPlatform())
                .param("channel", FanxingAppFacade.getChannel())
                .param("device", FanxingAppFacade.getDeviceId())
                .param("pid", UserSession.getUserId())
                .build().tag(HistoryRecordActivity.class);
        // BaseHistoryRequest's configure is applied before the request is handed back to the
        // caller.
        configure(request);
        return request;
    }
}

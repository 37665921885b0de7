/*
 * Holds two reward claim requests: one by numeric task id to TASK_REWARD and one by template id
 * string to TEMPLATE_REWARD. Both add accessId, the UserSession pid, the app id and a session id
 * keyed by this class, and report to a raw ApiCallback. Unlike the map-based requests in this
 * package, they add parameters one at a time and set no mode.
 */
package com.zaltatro.fanxing.modul.taskcenter.api;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.utils.SessionIdUtils;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

public class TaskRewardApi {
    /**
     * Holds the decimal string of the constant, built once at class load; neither request here
     * uses it.
     */
    public static final String moduleId = String.valueOf(1001008);

    public void requestTaskReward(long taskId, ApiCallback callback) {
        HttpClientFactory.create().setApiPath(ApiPaths.TASK_REWARD).prepare()
                .addParam("accessId", AppConfig.getLoginChannelCode())
                .addParam("taskId", taskId)
                .addParam("pid", UserSession.getPid())
                .addParam("appid", FanxingAppFacade.getAppId())
                .addParam("sessionId", SessionIdUtils.getSessionId(getClass()))
                .execute(callback);
    }

    /**
     * str is the template id and is sent unchanged, with no null or empty check.
     */
    public void requestTemplateReward(String str, ApiCallback callback) {
        HttpClientFactory.create().setApiPath(ApiPaths.TEMPLATE_REWARD).prepare()
                .addParam("accessId", AppConfig.getLoginChannelCode())
                .addParam("templateId", str)
                .addParam("pid", UserSession.getPid())
                .addParam("appid", FanxingAppFacade.getAppId())
                .addParam("sessionId", SessionIdUtils.getSessionId(getClass()))
                .execute(callback);
    }
}

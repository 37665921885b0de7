/*
 * Requests the task status from TASK_STATUS, sending only the login channel code as accessId and
 * passing the raw response to the callback.
 */
package com.zaltatro.fanxing.modul.taskcenter.api;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

public class TaskStatusApi {

    public void requestTaskStatus(ApiCallback callback) {
        HttpClientFactory.create().setApiPath(ApiPaths.TASK_STATUS).prepare()
                .addParam("accessId", AppConfig.getLoginChannelCode())
                .execute(callback);
    }
}

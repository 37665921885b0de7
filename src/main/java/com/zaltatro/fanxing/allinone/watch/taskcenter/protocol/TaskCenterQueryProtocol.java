/*
 * Fetches the task groups with a GET that carries the session's kugouId and token and the BO's
 * entrance type; the callback goes straight to execute, so turning the answer into a list is left
 * to ListCallback.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterGroupEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterQueryTaskBO;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * The task center's task groups for the entry the user came from.
 */
public class TaskCenterQueryProtocol {

    /**
     * Only the entrance type is read from bo; the presenter passes a new BO, so its default
     * entrance type is what gets sent.
     */
    public void queryTaskGroup(TaskCenterQueryTaskBO bo, ListCallback<TaskCenterGroupEntity> callback) {
        HttpClientFactory.defaultRequest()
                .get()
                .url(FxUrlKeys.taskList)
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .param("entranceType", bo.getEntranceType())
                .execute(callback);
    }
}

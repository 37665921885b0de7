package com.zaltatro.fanxing.allinone.watch.taskcenter.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGetRewardResultEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterGetRewardBO;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * Claims the reward of a task center task (a sign-in when bo.isSign()).
 */
public class TaskCenterRewardProtocol {

    public void request(TaskCenterGetRewardBO bo, RequestCallback<TaskGetRewardResultEntity> callback) {
        HttpClientFactory.defaultRequest()
                .post()
                .url("https://service.example/fxservice/taskcenter/getReward")
                .configKey(new FxConfigKey("api.fx.taskcenter_get_reward"))
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .param("entranceType", bo.getEntranceType())
                .param("taskId", bo.getTaskId())
                .param("isSign", bo.isSign() ? 1 : 0)
                .execute(callback);
    }
}

/*
 * Posts a reward claim for one task and parses the answer's data into a TaskGetRewardResultEntity
 * for the caller. The claim carries the session's credentials, the BO's entrance type and task id,
 * and the sign flag.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ForwardCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGetRewardResultEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterGetRewardBO;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

/**
 * Claims the reward of a task center task (a sign-in when bo.isSign()); the answer's data, read as
 * CoreProtocol.readAnswer does, goes to the callback.
 */
public class TaskCenterRewardProtocol {

    /**
     * isSign is sent as 1 or 0; for example, a sign-in claim for task 7 sends taskId 7 and isSign
     * 1. The presenter's BO sets only the task id and the sign flag, so the entrance type keeps
     * its default.
     */
    public void request(TaskCenterGetRewardBO bo, final RequestCallback<TaskGetRewardResultEntity> callback) {
        HttpClientFactory.defaultRequest()
                .post()
                .url(FxUrlKeys.taskGetReward)
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .param("entranceType", bo.getEntranceType())
                .param("taskId", bo.getTaskId())
                .param("isSign", bo.isSign() ? 1 : 0)
                .execute(new ForwardCallback<String>(callback) {
                    @Override
                    public void onSuccess(String text) {
                        // Answers that readAnswer rejects go to this wrapper's onFail; the rest
                        // reach callback.onSuccess, which in the presenter is a RewardCallback.
                        CoreProtocol.readAnswer(text, this::onFail,
                                data -> callback.onSuccess(CoreProtocol.parseData(data, TaskGetRewardResultEntity.class)));
                    }
                });
    }
}

package com.zaltatro.fanxing.allinone.watch.taskcenter.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.ForwardCallback;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGoldNumEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

/**
 * The user's task gold: the balance and what was earned today.
 */
public class TaskGoldNumProtocol {

    /**
     * The answer's data, read as CoreProtocol.readAnswer does, is parsed into TaskGoldNumEntity here
     * and handed to the caller's callback, so a callback that takes it as a BaseResponse (a raw
     * NetworkCallback) gets it too.
     */
    public void request(final RequestCallback<TaskGoldNumEntity> callback) {
        HttpClientFactory.defaultRequest()
                .get()
                .url(FxUrlKeys.goldBalance)
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .execute(new ForwardCallback<String>(callback) {
                    @Override
                    public void onSuccess(String text) {
                        CoreProtocol.readAnswer(text, this::onFail,
                                data -> callback.onSuccess(CoreProtocol.parseData(data, TaskGoldNumEntity.class)));
                    }
                });
    }
}

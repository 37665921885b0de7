package com.zaltatro.fanxing.allinone.watch.taskcenter.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.ForwardCallback;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGoldNumEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * The user's task gold: the balance and what was earned today.
 */
public class TaskGoldNumProtocol {

    /**
     * The answer is parsed into TaskGoldNumEntity here and handed to the caller's callback, so a
     * callback that takes it as a BaseResponse (a raw NetworkCallback) gets it too.
     */
    public void request(final RequestCallback<TaskGoldNumEntity> callback) {
        HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/taskcenter/goldNum")
                .configKey(new FxConfigKey("api.fx.taskcenter_gold_num"))
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .execute(new ForwardCallback<TaskGoldNumEntity>(callback) {
                });
    }
}

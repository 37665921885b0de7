package com.zaltatro.fanxing.allinone.watch.taskcenter.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.exchangegift.TaskGoldMallGiftListEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * The task gold mall: the gifts that task gold can be exchanged for.
 */
public class TaskGoldMallGiftListProtocol {

    /** The answer is parsed into TaskGoldMallGiftListEntity and handed to the callback's onSuccess. */
    @SuppressWarnings("unchecked")
    public void request(final NetworkCallback callback) {
        HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/taskcenter/mallGiftList")
                .configKey(new FxConfigKey("api.fx.taskcenter_mallGiftList"))
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .execute(new NetworkCallback<TaskGoldMallGiftListEntity>() {
                    @Override
                    public void onSuccess(TaskGoldMallGiftListEntity entity) {
                        if (callback != null) {
                            callback.onSuccess((Object) entity);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onFail(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (callback != null) {
                            callback.onNetworkError();
                        }
                    }
                });
    }
}

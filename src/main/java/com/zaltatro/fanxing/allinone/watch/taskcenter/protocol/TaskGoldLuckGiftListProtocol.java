/*
 * Fetches the lucky draw's gift list with a GET that carries the session's kugouId and token, and
 * parses the answer's data into a TaskGoldLuckGiftListEntity for the raw NetworkCallback.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.luckgift.TaskGoldLuckGiftListEntity;
import com.zaltatro.fanxing.allinone.network.callback.ForwardCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * The task gold lucky draw: the gifts that a draw can win.
 */
public class TaskGoldLuckGiftListProtocol {

    /**
     * The answer's data, read as CoreProtocol.readAnswer does, is parsed into
     * TaskGoldLuckGiftListEntity and handed to the callback's onSuccess.
     */
    @SuppressWarnings("unchecked")
    public void request(final NetworkCallback callback) {
        // The HTTP answer goes to the ForwardCallback that wraps the caller's callback; the
        // unchecked suppression covers calling onSuccess on the raw callback type.
        HttpClientFactory.defaultRequest()
                .get()
                .url(FxUrlKeys.goldPrize)
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .execute(new ForwardCallback<String>(callback) {
                    @Override
                    public void onSuccess(String text) {
                        // A rejected answer goes to the wrapper's onFail; only accepted data
                        // reaches the lambda.
                        CoreProtocol.readAnswer(text, this::onFail,
                                data -> {
                                    // The null check covers only the success path: with no
                                    // callback, the parsed list is simply not delivered.
                                    if (callback != null) {
                                        callback.onSuccess(CoreProtocol.parseData(data, TaskGoldLuckGiftListEntity.class));
                                    }
                                });
                    }
                });
    }
}

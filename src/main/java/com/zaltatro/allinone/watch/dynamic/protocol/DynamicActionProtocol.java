/*
 * Works as a static, untagged call: it posts the like form with the author id and the session's
 * user id, token and platform. Its ForwardCallback overrides only onSuccess, so readAnswer can
 * sort the answer.
 */
package com.zaltatro.allinone.watch.dynamic.protocol;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.ForwardCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

/**
 * 对一条动态的点赞操作：type 1 点赞，0 取消；dynamicKugouId 为动态作者。
 * The answer is read as CoreProtocol.readAnswer does: a refusal goes to onFail with its code and message.
 */
public class DynamicActionProtocol {

    private DynamicActionProtocol() {
    }

    /**
     * type is sent as given, so callers pass 1 or 0. kugouId and token are read from UserSession
     * at call time, so after a new login the next call uses the new session.
     */
    public static void send(int type, String dynamicId, long dynamicKugouId, RequestCallback<String> callback) {
        HttpClientFactory.newRequest()
                .url("https://api.service.example/platform_business_service/star_dynamic/v2/like")
                .post()
                .param("dynamicId", dynamicId)
                .param("dynamicKugouId", Long.valueOf(dynamicKugouId))
                .param("type", Integer.valueOf(type))
                .param("kugouId", Long.valueOf(UserSession.getKugouId()))
                .param("token", UserSession.getToken())
                .param("platform", Integer.valueOf(FanxingAppFacade.getPlatform()))
                .execute(new ForwardCallback<String>(callback) {
                    @Override
                    public void onSuccess(String text) {
                        // On acceptance, the callback gets the whole answer text, not the data
                        // that readAnswer extracted.
                        CoreProtocol.readAnswer(text, this::onFail, data -> callback.onSuccess(text));
                    }
                });
    }
}

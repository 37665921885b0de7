/*
 * Posts the like form for the session user, tagged with the activity's class. Only onSuccess is
 * overridden on the ForwardCallback, so only successful answers are first read by readAnswer.
 */
package com.zaltatro.allinone.watch.dynamic.protocol;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.ForwardCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

/**
 * 动态点赞/取消点赞，action 为 1 点赞，其它为取消。
 * The answer is read as CoreProtocol.readAnswer does: a refusal goes to onFail with its code and message.
 */
public class DynamicLikeRequest {

    private final Activity activity;

    public DynamicLikeRequest(Activity activity) {
        this.activity = activity;
    }

    /**
     * Any action other than 1 sends type 0, so action 2 cancels a like. Unlike
     * DynamicActionProtocol, no author id is sent.
     */
    public void request(String dynamicId, int action, RequestCallback2 callback) {
        HttpClientFactory.newRequest()
                .url("https://api.service.example/platform_business_service/star_dynamic/v2/like")
                .post()
                .param("dynamicId", dynamicId)
                .param("type", action == 1 ? 1 : 0)
                .param("kugouId", Long.valueOf(UserSession.getKugouId()))
                .param("token", UserSession.getToken())
                .param("platform", Integer.valueOf(FanxingAppFacade.getPlatform()))
                .tag(activity != null ? activity.getClass() : null)
                .execute(new ForwardCallback<String>(callback) {
                    @Override
                    public void onSuccess(String text) {
                        // Accepted answers reach the callback as the full text, not the data
                        // readAnswer extracted, and refusals go through this wrapper's own onFail.
                        CoreProtocol.readAnswer(text, this::onFail, data -> callback.onSuccess(text));
                    }
                });
    }
}

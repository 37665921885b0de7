/*
 * Posts a like count for one streamer as a form request and hands the raw string response to the
 * callback. The session's user id and token, plus the app's platform and version, are added to
 * every request.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.protocol;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.StringResponseCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 上报给主播的点赞数（本次新增的数量）。
 */
public class LikeStarCountProtocol {

    /**
     * A new request is built for each call, so the class keeps no state between posts.
     */
    public void post(int likeCount, long starKugouId, StringResponseCallback callback) {
        HttpClientFactory.createRequest()
                .url("https://api.example/like/star/count/add")
                .post()
                .param("kugouId", UserSession.getUserId())
                .param("token", UserSession.getToken())
                .param("platform", AppFacade.getPlatform())
                .param("version", AppFacade.getVersion())
                .param("starKugouId", starKugouId)
                .param("count", likeCount)
                .build().execute(callback);
    }
}

package com.zaltatro.fanxing.modul.history;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.media.ILiveRoomListEntity;

/**
 * 历史记录请求：每个请求做出自己的 RequestAgent，这里加上共同的登录参数。
 */
public abstract class BaseHistoryRequest {

    /** A request without pages loads nothing; the list requests load through createRequest. */
    public void loadPage(int offset, int limit, ILiveRoomListEntity.LoadCallback callback) {
    }

    public abstract RequestAgent createRequest(int offset, int limit);

    /** The login that every history request carries, posted as a form. */
    protected void configure(RequestAgent request) {
        request.post()
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken());
    }
}

/*
 * Sends the ticket query for one room as a form-encoded request built with FxHttpClient, taking
 * the user id and token from UserSession and passing the outcome to the caller's callback.
 */
package com.zaltatro.fanxing.allinone.watch.ticketleft.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.AbsHttpRequest;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.common.http.FxHttpClient;

import org.apache.http.message.BasicHeader;

/**
 * 门票查询接口
 */
public class TicketQueryRequest extends AbsHttpRequest {
    public TicketQueryRequest(Context context) {
        super(context);
    }

    /**
     * @param roomId       房间号
     * @param rCallback    结果回调
     */
    public void queryTicket(long roomId, NetworkCallbacks.RequestCallback2 rCallback) {
        // Each call builds a new request, so the user id and token are read from UserSession at
        // call time. The platform value is fixed at 5, and the API path constant is attached
        // through apiConfig. The result reaches only rCallback; nothing is returned or kept here.
        FxHttpClient.newRequest()
                .url("https://acshow.example/mfx-live/user_ticket/query_ticket_rest")
                .param("kugouId", UserSession.getKugouId())
                .param("roomId", roomId)
                .param("platform", 5)
                .param("token", UserSession.getToken())
                .header(new BasicHeader("Content-Type", "application/x-www-form-urlencoded"))
                .apiConfig(ApiPaths.QUERY_TICKET_REST)
                .build()
                .request(rCallback);
    }
}

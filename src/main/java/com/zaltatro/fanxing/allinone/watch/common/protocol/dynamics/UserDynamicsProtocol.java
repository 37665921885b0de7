/*
 * Fetches one page of the dynamics of the user passed as userId, sent as starKugouId, for the
 * session user sent as kugouId. The BeanFanCallback gets onStart before the request is sent, then
 * either onResult with the unparsed answer text or onError. In BeanFanProtocol, onStart stands for
 * a network error; here it only marks the start.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * One page of a user's own dynamics (the information page's list). The answer's text goes to the
 * callback, which parses it; the callback's number is the time the answer came.
 */
public class UserDynamicsProtocol {
    private final Context context;

    public UserDynamicsProtocol(Context context) {
        this.context = context;
    }

    public void request(boolean first, long userId, int page, final BeanFanCallback callback, boolean isIntimacyGray) {
        // Called on the caller's thread before the request is built, so a loading state can be
        // shown first.
        callback.onStart();
        HttpClientFactory.newRequest()
                .url("https://api.service.example/platform_business_service/star_dynamic/v2/userList")
                .get()
                .param("starKugouId", Long.valueOf(userId))
                .param("kugouId", Long.valueOf(UserSession.getKugouId()))
                .param("page", Integer.valueOf(page))
                .param("isFirst", Integer.valueOf(first ? 1 : 0))
                .param("isIntimacyGray", Boolean.valueOf(isIntimacyGray))
                .execute(new RequestCallback2() {
                    @Override
                    public void onSuccess(String data) {
                        // The status field is not checked here, so any answer the client counts as
                        // a success reaches onResult. The time is the device clock when the answer
                        // arrived, not a server time.
                        callback.onResult(data, System.currentTimeMillis());
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // A null code becomes -1.
                        callback.onError(errorCode == null ? -1 : errorCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        // A network error gets the same -1 code as a failure without a code; only
                        // the null message tells the two apart.
                        callback.onError(-1, null);
                    }
                });
    }
}

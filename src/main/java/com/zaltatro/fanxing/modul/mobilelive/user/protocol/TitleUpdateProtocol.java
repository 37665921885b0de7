/*
 * Posts the live type, user id, new title and the session's current token as parameters to a fixed
 * service address, through a client built for each call. The callback gets the answer as the
 * client delivers it.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.SimpleNetworkCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * Saves the title of the star's live; the answer's result tells whether it was taken.
 */
public class TitleUpdateProtocol {

    private final Context context;

    public TitleUpdateProtocol(Context context) {
        this.context = context;
    }

    public void updateTitle(int liveType, long userId, String title, SimpleNetworkCallback callback) {
        // The token is read from UserSession at call time, so it is whatever token the session
        // holds when the title is saved.
        HttpClientFactory.create().url("https://fx.service.example/fxservice/star/live/title/update")
                .param("liveType", liveType)
                .param("userId", userId)
                .param("title", title)
                .param("token", UserSession.getKugouToken())
                .post()
                .execute(callback);
    }
}

package com.zaltatro.fanxing.allinone.user.core.api.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.user.entity.MedalContainerEntity;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * The logged-in user's medal wall (star and user medals), for the "mine" page.
 */
public class MedalApi {

    public MedalApi(Context context) {
    }

    /** lastLoginTime keeps the answer of one login apart from that of the next. */
    public void queryMedal(long lastLoginTime, RequestCallback<MedalContainerEntity> callback) {
        HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/medal/getUserMedalWall")
                .configKey(new FxConfigKey("api.fx.user_medal_wall"))
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .param("lastLoginTime", lastLoginTime)
                .execute(callback);
    }
}

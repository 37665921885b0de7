package com.zaltatro.fanxing.allinone.watch.common.protocol.user;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * The logged-in user's own profile as others see it (GuestUserInfo: tags and the like).
 */
public class UserInfoRequest {
    public UserInfoRequest(Context context) {
    }

    /**
     * @param withTags      ask for the user's tags too
     * @param useCache      answer from the request cache first
     * @param lastLoginTime the session's login time, which the server checks with the token
     */
    public NetRequestHandle<GuestUserInfo> load(boolean withTags, boolean useCache, long lastLoginTime,
                                                NetworkCallback<GuestUserInfo> callback) {
        return HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/user/getGuestUserInfo")
                .path(ApiPaths.GUEST_USER_INFO)
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .param("lastLoginTime", lastLoginTime)
                .param("withTags", withTags ? 1 : 0)
                .useCache(useCache ? 1 : 0)
                .execute(callback);
    }
}

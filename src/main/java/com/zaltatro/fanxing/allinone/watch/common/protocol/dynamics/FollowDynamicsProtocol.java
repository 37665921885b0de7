package com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * The follow feed: dynamics of the stars a user follows, after the last item of the previous page
 * (lastId and its add time; "0" and 0 for the first page).
 */
public class FollowDynamicsProtocol {
    private final Context context;

    public FollowDynamicsProtocol(Context context) {
        this.context = context;
    }

    public void request(boolean first, long userId, String lastId, long lastAddTime,
                        RequestCallback<DynamicsDetailEntity> callback, boolean isIntimacyGray) {
        HttpClientFactory.newRequest()
                .url("https://api.service.example/platform_business_service/star_dynamic/v2/followFeed")
                .get()
                .param("kugouId", Long.valueOf(userId))
                .param("token", UserSession.getToken())
                .param("lastId", lastId)
                .param("lastAddTime", Long.valueOf(lastAddTime))
                .param("isFirst", Integer.valueOf(first ? 1 : 0))
                .param("isIntimacyGray", Boolean.valueOf(isIntimacyGray))
                .execute(callback);
    }
}

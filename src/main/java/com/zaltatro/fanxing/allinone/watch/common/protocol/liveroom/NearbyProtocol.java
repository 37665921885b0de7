package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideAnchorData;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * The stars that the room's more tab recommends to a logged-in user, near the user's city, a page
 * at a time (the address is the configuration's sidebar recommend list).
 */
public class NearbyProtocol {
    private final Context context;

    public NearbyProtocol(Context context) {
        this.context = context;
    }

    public void requestNearby(long kugouId, String cityName, double latitude, String cityCode, int sort, int page,
            int type, NetworkCallbacks.NetworkCallback<MoreSlideAnchorData> callback) {
        HttpClientFactory.createRequest()
                .url(FxUrlKeys.sidebarRecommendList)
                .param("kugouId", kugouId)
                .param("cityName", cityName)
                .param("latitude", latitude)
                .param("cityCode", cityCode)
                .param("sort", sort)
                .param("page", page)
                .param("type", type)
                .build().execute(callback);
    }
}

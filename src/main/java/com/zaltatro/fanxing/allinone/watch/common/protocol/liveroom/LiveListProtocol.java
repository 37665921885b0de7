package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideAnchorData;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * The stars that the room's more tab recommends to a user who is not logged in (the address is the
 * configuration's room slide list).
 */
public class LiveListProtocol {
    private final Context context;

    public LiveListProtocol(Context context) {
        this.context = context;
    }

    public void requestList(String cityName, double latitude, String cityCode, int sort, int pageSize,
            NetworkCallbacks.NetworkCallback<MoreSlideAnchorData> callback) {
        HttpClientFactory.createRequest()
                .url(FxUrlKeys.roomSlideList)
                .param("cityName", cityName)
                .param("latitude", latitude)
                .param("cityCode", cityCode)
                .param("sort", sort)
                .param("pageSize", pageSize)
                .build().execute(callback);
    }
}

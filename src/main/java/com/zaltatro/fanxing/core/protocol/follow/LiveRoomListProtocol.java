package com.zaltatro.fanxing.core.protocol.follow;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

/**
 * The followed anchors' rooms as a live room's list source: FollowListProtocol for the user set by
 * setKugouId (the logged-in user until then).
 */
public class LiveRoomListProtocol extends FollowListProtocol {

    private long kugouId;

    public LiveRoomListProtocol(Context context) {
        super(context);
    }

    public LiveRoomListProtocol(Context context, boolean useCache) {
        super(context, useCache);
    }

    public void setKugouId(long kugouId) {
        this.kugouId = kugouId;
    }

    @Override
    public void request(int page, int pageSize, RequestCallback callback) {
        if (kugouId > 0) {
            request(kugouId, page, pageSize, callback);
        } else {
            super.request(page, pageSize, callback);
        }
    }
}

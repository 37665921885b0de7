package com.zaltatro.fanxing.allinone.watch.liveroominone.common;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SocketDataInfo;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

/**
 * Room requests of the live room. The limit info is the room's socket info (with its limit
 * state), asked for the room's user and star; the answer reaches the callback as a SocketDataInfo.
 */
public final class LiveRoomRequestHelper {

    /** The socket info as the callback's onSuccess(BaseResponse) takes it. */
    public static class LimitInfo extends SocketDataInfo implements BaseResponse {
    }

    private LiveRoomRequestHelper() {
    }

    public static void requestLimitInfo(Context context, int roomId, long roomUserId, long starId, int consumeType,
                                        boolean limitFlag, final NetworkCallback callback) {
        HttpClientFactory.createRequest()
                .url("https://show.example/mfx-rt-show/mo/room/socketInfo")
                .get()
                .param("roomId", roomId)
                .param("mobile", LiveRoomConfig.getLiveRoomType() == LiveRoomType.MOBILE ? 1 : 0)
                .param("roomUserId", roomUserId)
                .param("starId", starId)
                .param("consumeType", consumeType)
                .param("isLimit", limitFlag ? 1 : 0)
                .execute(new RequestCallback<LimitInfo>() {
                    @Override
                    public void onSuccess(LimitInfo data) {
                        callback.onSuccess((BaseResponse) data);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        callback.onFail(errorCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }
                });
    }
}

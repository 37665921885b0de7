package com.zaltatro.fanxing.allinone.watch.liveroominone.common;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ForwardCallback;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SocketDataInfo;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

/**
 * Room requests of the live room. The limit info is the room's socket info (with its limit
 * state), asked for the room's user and star; the answer's data, read as CoreProtocol.readAnswer
 * does, reaches the callback as a SocketDataInfo.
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
                .url(FxUrlKeys.socketInfo)
                .get()
                .param("roomId", roomId)
                .param("mobile", LiveRoomConfig.getLiveRoomType() == LiveRoomType.MOBILE ? 1 : 0)
                .param("roomUserId", roomUserId)
                .param("starId", starId)
                .param("consumeType", consumeType)
                .param("isLimit", limitFlag ? 1 : 0)
                .execute(new ForwardCallback<String>(callback) {
                    @Override
                    public void onSuccess(String text) {
                        CoreProtocol.readAnswer(text, this::onFail,
                                data -> callback.onSuccess((BaseResponse) CoreProtocol.parseData(data, LimitInfo.class)));
                    }
                });
    }
}

package com.zaltatro.fanxing.allinone.watch.floating.core;

import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.callback.RoomStreamCallback;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.LiveFloatParams;

/**
 * Asks for the stream of the room that the floating window plays and tells the window what came:
 * the room's type and whether its picture is landscape (layout 1), then the stream (status 0: the
 * room is not live), no stream, or a failure. A destroyed window hears nothing.
 */
public class FloatingStreamRequester {

    public void start(IFloatingLiveBusiness business) {
        request(business, business.getStreamLayout(), 0);
    }

    /** Asks again, for the layout retryType. */
    public void retry(IFloatingLiveBusiness business, int retryType) {
        request(business, retryType, retryType);
    }

    private void request(final IFloatingLiveBusiness business, int layout, final int retryType) {
        StreamAgent.getInstance().getRoomStreamService().requestStream(business.getPlayRoomId(), true, true, layout, new RoomStreamCallback() {
            @Override
            public void onSuccess(long roomId, int status, int currentLayout, boolean fromCache) {
                if (business.isDestroyed()) {
                    return;
                }
                business.onRoomType(LiveFloatParams.getRoomTypeExtra(), LiveFloatParams.getLiveType());
                business.onHorizontalStatus(roomId, currentLayout == 1);
                if (status == 0) {
                    business.onLiveEnd();
                } else {
                    business.onStreamSuccess(status, currentLayout);
                }
            }

            @Override
            public void onEmpty(long roomId) {
                if (!business.isDestroyed()) {
                    business.onNoStream();
                }
            }

            @Override
            public void onFail(long roomId, Integer errorCode, String errorMsg) {
                if (!business.isDestroyed()) {
                    business.onStreamFail(retryType, errorMsg);
                }
            }

            @Override
            public void onNetworkError(long roomId) {
                if (!business.isDestroyed()) {
                    business.onStreamFail(retryType, "network error");
                }
            }
        });
    }
}

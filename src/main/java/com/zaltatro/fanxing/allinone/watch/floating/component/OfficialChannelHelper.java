/*
 * onPrepareResult and retry both reach start(true), which drops the play room's cached stream and
 * asks again. switchStar records the new star on the business and asks for that star's room with
 * the caller's own callback. All answers are dropped once the business is destroyed; a status of 0
 * ends the live, and any failure shows the play error.
 */
package com.zaltatro.fanxing.allinone.watch.floating.component;

import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.callback.RoomStreamCallback;
import com.zaltatro.fanxing.allinone.watch.floating.core.IFloatingLiveBusiness;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.PrepareRequestEntity;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelRoomInfo;

/**
 * How the floating window plays an official channel: the stream of the channel's current star,
 * asked for when the room's prepare answer is in, on start and on retry, and for another star
 * when the channel switches to it. A failure shows the window's error.
 */
public class OfficialChannelHelper {

    /**
     * Gets a successful answer: horizontal is true only for layout 1, and streamType carries the
     * layout value itself, so layout 1 gives (true, 1).
     */
    public interface StreamCallback {
        void onStreamSuccess(boolean horizontal, int streamType);
    }

    private final IFloatingLiveBusiness business;

    public OfficialChannelHelper(IFloatingLiveBusiness business) {
        this.business = business;
    }

    public void onPrepareResult(PrepareRequestEntity entity, int playRoomId) {
        if (business.isOfficialChannel()) {
            start(true);
        }
    }

    /** need: the current star's stream is asked for again, not taken from the cache. */
    public void start(boolean need) {
        // Retry goes through here too, so a retry outside an official channel does nothing.
        if (!business.isOfficialChannel()) {
            return;
        }
        if (need) {
            StreamAgent.getInstance().getStreamCacheService().clearStream(business.getPlayRoomId());
        }
        // This callback reports the orientation first, then the success, with stream type 1 and
        // the layout as streamLayout.
        requestStarStream(business.getPlayRoomId(), new StreamCallback() {
            @Override
            public void onStreamSuccess(boolean horizontal, int streamType) {
                business.onHorizontalStatus(business.getPlayRoomId(), horizontal);
                business.onStreamSuccess(1, streamType);
            }
        });
    }

    public void retry() {
        start(true);
    }

    public void switchStar(OfficialChannelRoomInfo.OfficialChannelStarInfo info, StreamCallback callback) {
        // Stored before the request, so the business already holds the new star while the answer
        // is pending.
        business.setCurrentStarInfo(info);
        requestStarStream(info.getRoomId(), callback);
    }

    public void requestStarStream(long roomId, final StreamCallback callback) {
        StreamAgent.getInstance().getRoomStreamService().requestStream(roomId, true, true, business.getStreamLayout(), new RoomStreamCallback() {
            @Override
            public void onSuccess(long roomId, int status, int currentLayout, boolean fromCache) {
                // Answers can come after the window is torn down; then nothing reaches the
                // business.
                if (business.isDestroyed()) {
                    return;
                }
                // With a null callback, a live room's answer is dropped.
                if (status == 0) {
                    business.onLiveEnd();
                } else if (callback != null) {
                    callback.onStreamSuccess(currentLayout == 1, currentLayout);
                }
            }

            @Override
            public void onEmpty(long roomId) {
                // Empty and network answers reuse onFail with code -1, so all three kinds show the
                // same error.
                onFail(roomId, -1, "no stream");
            }

            @Override
            public void onFail(long roomId, Integer errorCode, String errorMsg) {
                if (!business.isDestroyed()) {
                    business.onPlayError();
                }
            }

            @Override
            public void onNetworkError(long roomId) {
                onFail(roomId, -1, "network error");
            }
        });
    }
}

/*
 * Static helpers that start network and stream work for the current room and report results
 * through callbacks. The socket and room-info requests branch on LiveRoomType, while the stream
 * calls read the dual-stream flag, room id and layout from LiveRoomConfig through FastreamAgent. A
 * successful stream start or layout switch writes the new layout back to LiveRoomConfig and posts
 * a ViewerEvent on EventBus2, so other views learn of it. Both stream methods call
 * RoomRequestListener and can skip work entirely, in which case neither listener method is called.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.common;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.allinone.base.fastream.agent.FastreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;
import com.zaltatro.fanxing.allinone.base.fastream.service.layout.listener.StreamLayoutListener;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.listener.RoomStreamListener;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.thread.ThreadUtils;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.PcRoomEnterRequest;
import com.zaltatro.fanxing.allinone.watch.common.protocol.misc.RoomInfoRequest;
import com.zaltatro.fanxing.allinone.watch.common.protocol.misc.RoomSocketRequest;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.LiveRoomInOneEnterRoomInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SocketDataInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ViewerEvent;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.enterproxy.Source;

public final class RoomRequester {

    /**
     * Sends 1 for MOBILE rooms and 0 for PC rooms as the second argument, plus the entry source
     * and from-cid from LiveRoomConfig. For any other roomType no request is made and the callback
     * is not invoked here.
     */
    public static void requestRoomSocket(Context context, int roomId, LiveRoomType roomType, String spKey, int consumeType, boolean useCachedSocket, ResponseCallback<SocketDataInfo> callback) {
        Source mSource = LiveRoomConfig.getSource();
        if (mSource == null) {
            // Without a recorded entry source the request reports Source.OTHER, so getSource() is
            // never called on null.
            mSource = Source.OTHER;
        }
        // With no room list to enter from, an empty from-cid string is sent.
        String mFromCid = LiveRoomConfig.getRoomEntity() == null ? "" : LiveRoomConfig.getRoomEntity().getFromCid();
        if (roomType == LiveRoomType.MOBILE) {
            new RoomSocketRequest(context).request(roomId, 1, spKey, consumeType, useCachedSocket, mSource.getSource(), mFromCid, callback);
        } else if (roomType == LiveRoomType.PC) {
            new RoomSocketRequest(context).request(roomId, 0, spKey, consumeType, useCachedSocket, mSource.getSource(), mFromCid, callback);
        }
    }

    /**
     * MOBILE rooms use RoomInfoRequest and PC rooms use PcRoomEnterRequest, both delivering a
     * LiveRoomInOneEnterRoomInfo. For other types nothing is requested and the callback is not
     * called.
     */
    public static void requestRoomInfo(Context context, LiveRoomType roomType, int roomId, ResponseCallback<LiveRoomInOneEnterRoomInfo> callback) {
        if (roomType == LiveRoomType.MOBILE) {
            new RoomInfoRequest(context).requestRoomInfo(roomId, 1, callback);
        } else if (roomType == LiveRoomType.PC) {
            new PcRoomEnterRequest(context).request(roomId, 0, callback);
        }
    }

    /**
     * 打开当前房间的流，结果通过 listener 回调
     *
     * @param hostActivity 当前的activity
     * @param listener 回调
     */
    public static void startMobileStream(final Activity hostActivity, final RoomRequestListener listener){
        // Without dual stream this method does nothing and the listener is never called.
        if(LiveRoomConfig.isDualStream()){
            FastreamAgent.getInstance().getRoomService().startStream(LiveRoomConfig.getRoomId(), true, 1, new RoomStreamListener() {
                @Override
                public void onStreamReady(long roomId, int fans, @StreamLayout int viewMod, boolean viewWMode) {
                    // A finished or finishing activity drops the result silently, so the listener
                    // gets neither success nor failure.
                    if(hostActivity == null || hostActivity.isFinishing()){
                        return;
                    }
                    // Only a ready layout of 1 counts as success; any other viewMod reports
                    // failure without changing the stored layout.
                    if(viewMod == 1){
                        // The layout change and the ViewerEvent happen 1000 ms later. The
                        // onSuccess call below runs first, so the listener still sees the old
                        // layout in LiveRoomConfig.
                        ThreadUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LiveRoomConfig.setStreamLayout(1);
                                EventBus2.getDefault().post(new ViewerEvent(1,true));
                            }
                        },1000);
                        if(listener != null){
                            listener.onSuccess();
                        }
                    }else{
                        if(listener != null){
                            listener.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure(long onlineCount) {
                    if(listener != null){
                        listener.onFailure();
                    }
                }

                @Override
                public void onError(long roomId, Integer code, String msg) {
                    if(listener != null){
                        listener.onFailure();
                    }
                }
            });
        }
    }

    /**
     * The target layout is 2 with dual stream and 1 without; a switch happens only when the
     * requested layout differs. For example, with dual stream and layout 2 nothing happens and the
     * listener is not called, while without dual stream and layout 2 the main stream is switched.
     * hostActivity must be non-null, since the callback calls isFinishing() on it directly.
     */
    public static void switchStreamLayout(final Activity hostActivity, int roomId, int fans, final @StreamLayout int layout, int local, RoomRequestListener listener){
        boolean hasFaceCamera = LiveRoomConfig.isDualStream();
        int newLayout = 1;
        if(hasFaceCamera){
            newLayout = 2;
        }
        if(newLayout != layout){
            // 切换主流的布局
            int mainStreamId = FastreamAgent.getInstance().getStreamService().getMainStreamId((long) LiveRoomConfig.getRoomId());
            FastreamAgent.getInstance().getLayoutService().switchLayout(mainStreamId, local, fans, layout, new StreamLayoutListener() {
                @Override
                public void onLayoutResult(int client, boolean wMode) {
                    if(hostActivity.isFinishing()){
                        return;
                    }
                    // On success the listener is notified before the new layout is stored and the
                    // ViewerEvent is posted.
                    if(wMode){
                        if(listener != null){
                            listener.onSuccess();
                        }
                        LiveRoomConfig.setStreamLayout(layout);
                        EventBus2.getDefault().post(new ViewerEvent(layout, true));
                    }else {
                        if(listener != null){
                            listener.onFailure();
                        }
                    }
                }
            });
        }
    }

    /**
     * Result callback for startMobileStream and switchStreamLayout.
     */
    public interface RoomRequestListener{
        void onFailure();
        void onSuccess();
    }

}

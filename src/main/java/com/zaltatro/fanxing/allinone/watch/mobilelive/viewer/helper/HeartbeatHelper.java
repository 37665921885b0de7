/*
 * Sends a room heartbeat over the socket, first 5 seconds after startHeartbeat and then every 2
 * minutes, from a self-reposting Runnable on a Handler. Each tick checks room state, in
 * MobileRoomState for mobile rooms and in LiveRoomConfig otherwise. It skips the send when the
 * room is not loaded or its room flag is on. Once a packet has been prepared, heartbeatSent makes
 * later startHeartbeat calls no-ops until stopHeartbeat removes the task and drops the handler.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.content.Context;
import android.os.Handler;

import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * * 发 送 心 跳 包 的 帮 助 类 *
 *
 */
public class HeartbeatHelper {
    private final int startDelay = 5000;
    private Handler handler;
    private Runnable heartbeatTask = new Runnable() {

        @Override
        public void run() {
            if (handler != null) {
                // Reposts itself before any check, so a tick skipped because the room is not ready
                // still keeps the 120000 ms cycle going; once stopHeartbeat has nulled the
                // handler, no repost happens.
                handler.postDelayed(this, 120000);
            }

            if (mobileLive) {
                if (MobileRoomState.isRoomInfoMissing()) {
                    return;
                }
            } else {
                if (!LiveRoomConfig.isLiveRoomLoaded()) {
                    return;
                }
            }

            if (mobileLive) {
                if (MobileRoomState.isRoomFlag()) {
                    return;
                }
            } else {
                if (LiveRoomConfig.isRoomFlagOn()) {
                    return;
                }
            }

            // Set before the packet is built, so once any tick reaches this point startHeartbeat
            // no longer reschedules.
            heartbeatSent = true;
            // 发送数据包
            JSONObject json = new JSONObject();
            try {
                json.put("cmd", 101);
                if (mobileLive) {
                    json.put("roomid", MobileRoomState.getRoomId4());
                } else {
                    json.put("roomid", LiveRoomConfig.getRoomId());
                }
                json.put("time", DisplayUtils.getCurrentTime());
                JSONObject j = new JSONObject();
                j.put("status", 0);
                json.put("content", j);
            } catch (JSONException e) {
                // A JSON failure is only logged; the message is still sent with whatever fields
                // were already put.
                e.printStackTrace();
            }
            SocketMessage message = new SocketMessage(101, json.toString());
            SocketManager.sendMessage(mobileLive ? MobileRoomState.getRoomId4() : LiveRoomConfig.getRoomId(), message);
        }
    };
    private boolean heartbeatSent;
    private Context mContext;
    private boolean mobileLive;

    public HeartbeatHelper(Context context, boolean mobileLive) {
        this.mContext = context;
        // new Handler() binds to the Looper of the constructing thread, so the task runs on that
        // thread.
        handler = new Handler();
        this.mobileLive = mobileLive;
    }

    /**
     * 心 跳 包 发 送 开 始
     */
    public void startHeartbeat() {
        if (mobileLive) {
            if (MobileRoomState.isRoomFlag()) {
                return;
            }
        } else {
            if (LiveRoomConfig.isRoomFlagOn()) {
                return;
            }
        }

        if (heartbeatSent) {
            return;
        }

        // Removing first keeps repeated start calls from queuing a second copy of the loop.
        handler.removeCallbacks(heartbeatTask);
        handler.postDelayed(heartbeatTask, startDelay);
    }

    /**
     * 心 跳 包 发 送 停 止
     */
    public void stopHeartbeat() {
        if (handler != null && heartbeatTask != null) {
            handler.removeCallbacks(heartbeatTask);
            handler = null;
            heartbeatTask = null;
        }
        heartbeatSent = false;
    }

}

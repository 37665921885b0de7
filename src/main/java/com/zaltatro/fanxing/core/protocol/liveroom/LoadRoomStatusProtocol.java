/*
 * Thin subclass of RoomStatusProtocol: request passes the ids and callback unchanged to
 * requestRoomStatus, so the joining and answer handling are the same.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONArray;

import java.util.List;

/**
 * The splash's name for the batch room status request.
 */
public class LoadRoomStatusProtocol extends RoomStatusProtocol {

    public LoadRoomStatusProtocol(Context context) {
        super(context);
    }

    public void request(List<Integer> roomIds, RequestCallback<JSONArray> callback) {
        requestRoomStatus(roomIds, callback);
    }
}

package com.zaltatro.fanxing.allinone.base.fastream.entity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One room's live status as the server tells it (liveStatus 1 is live), with the room's host, the
 * stream types it has, and when the request was sent and answered.
 */
public class RoomStatusInfo {
    public int liveStatus;
    public int hostId;
    public int roomId;
    public int[] streamTypes;
    public long startTime;
    public long endTime;

    public static RoomStatusInfo parse(JSONObject json, long startTime, long endTime) {
        RoomStatusInfo info = new RoomStatusInfo();
        info.liveStatus = json.optInt("liveStatus", json.optInt("status"));
        info.hostId = json.optInt("hostId");
        info.roomId = json.optInt("roomId");
        JSONArray types = json.optJSONArray("streamTypes");
        if (types != null) {
            info.streamTypes = new int[types.length()];
            for (int i = 0; i < types.length(); i++) {
                info.streamTypes[i] = types.optInt(i);
            }
        }
        info.startTime = startTime;
        info.endTime = endTime;
        return info;
    }
}

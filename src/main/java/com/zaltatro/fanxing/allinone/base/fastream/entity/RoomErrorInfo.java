package com.zaltatro.fanxing.allinone.base.fastream.entity;

import org.json.JSONObject;

/**
 * What the server says of a room it can't give the status of: its own status code for the room
 * (2 is live) and a message.
 */
public class RoomErrorInfo {
    public int status;
    public String message;

    public static RoomErrorInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        RoomErrorInfo info = new RoomErrorInfo();
        info.status = json.optInt("status");
        info.message = json.optString("message");
        return info;
    }
}

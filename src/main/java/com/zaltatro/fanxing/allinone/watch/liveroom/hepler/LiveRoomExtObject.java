package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import com.google.protobuf.ByteString;

import org.json.JSONObject;

/**
 * The room extension of one socket message (its ext): the same data as {@link RoomExtension},
 * parsed from the JSON text of a JSON message or the bytes of a protobuf one.
 */
public class LiveRoomExtObject extends RoomExtension {

    public LiveRoomExtObject(JSONObject json) {
        super(json);
    }

    /** Null for an empty or unreadable ext, as {@link RoomExtension#parse(String)}. */
    public static LiveRoomExtObject parse(String ext) {
        return wrap(RoomExtension.parse(ext));
    }

    /** Null for empty or unreadable bytes, as {@link RoomExtension#fromByteString(ByteString)}. */
    public static LiveRoomExtObject parse(ByteString ext) {
        return wrap(RoomExtension.fromByteString(ext));
    }

    public static LiveRoomExtObject parseBytes(ByteString ext) {
        return parse(ext);
    }

    private static LiveRoomExtObject wrap(RoomExtension extension) {
        return extension == null ? null : new LiveRoomExtObject(extension.json);
    }
}

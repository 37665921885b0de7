package com.zaltatro.fanxing.allinone.watch.floating.bussiness;

import android.content.Intent;

/**
 * The room that the floating window switches to (an official channel's room when its star's stream
 * is weak), as the intent that opens the window on it (the extras LiveFloatParams reads).
 */
public class RoomSwitchParams {

    private int roomId;
    private int fromRoomId;
    private String cover;
    private long userId;
    private int switchType;
    private int switchReason;
    private int streamLayout;
    private String source;
    private int refer;

    public static RoomSwitchParams create() {
        return new RoomSwitchParams();
    }

    public RoomSwitchParams setRoomId(int roomId) {
        this.roomId = roomId;
        return this;
    }

    public RoomSwitchParams setFromRoomId(int fromRoomId) {
        this.fromRoomId = fromRoomId;
        return this;
    }

    public RoomSwitchParams setCover(String cover) {
        this.cover = cover;
        return this;
    }

    public RoomSwitchParams setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    /** switchType 3: to an official channel's room, which plays the star of fromRoomId. */
    public RoomSwitchParams setSwitchType(int switchType, int switchReason) {
        this.switchType = switchType;
        this.switchReason = switchReason;
        return this;
    }

    public RoomSwitchParams setStreamLayout(int streamLayout) {
        this.streamLayout = streamLayout;
        return this;
    }

    public RoomSwitchParams setSource(String source) {
        this.source = source;
        return this;
    }

    public RoomSwitchParams setRefer(int refer) {
        this.refer = refer;
        return this;
    }

    public Intent getIntent() {
        Intent intent = new Intent();
        intent.putExtra("ROOM_ID", roomId);
        intent.putExtra("KEY_KUGOUID", userId);
        intent.putExtra("imgPath", cover);
        intent.putExtra("KEY_ORIENTATION", streamLayout);
        intent.putExtra("KEY_FROM_OUT_REFERER", refer);
        intent.putExtra("KEY_SWITCH_REASON", switchReason);
        intent.putExtra("KEY_SWITCH_SOURCE", source);
        if (switchType == 3) {
            intent.putExtra("KEY_ROOM_TYPE", 3);
            intent.putExtra("KEY_CURRENT_STAR_ROOM_ID", fromRoomId);
        }
        return intent;
    }
}

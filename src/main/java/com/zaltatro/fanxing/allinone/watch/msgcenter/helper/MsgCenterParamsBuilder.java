package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

/**
 * The parameters that a private chat is opened with: whom it is with (user id, kugou id or
 * target id), the room it starts from, where the user came from (source) and the chat type.
 * Like ChatTargetBuilder, build() returns this same instance.
 */
public class MsgCenterParamsBuilder {

    private long userId;
    private long targetKugouId;
    private long targetId;
    private String nickName = "";
    private int roomId;
    private int source;
    private int type;
    private boolean openChat;

    public static MsgCenterParamsBuilder create() {
        return new MsgCenterParamsBuilder();
    }

    public static MsgCenterParamsBuilder builder() {
        return new MsgCenterParamsBuilder();
    }

    public static MsgCenterParamsBuilder newBuilder() {
        return new MsgCenterParamsBuilder();
    }

    public MsgCenterParamsBuilder setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public MsgCenterParamsBuilder setTargetKugouId(long targetKugouId) {
        this.targetKugouId = targetKugouId;
        return this;
    }

    public MsgCenterParamsBuilder kugouId(long kugouId) {
        return setTargetKugouId(kugouId);
    }

    public MsgCenterParamsBuilder setTargetId(long targetId) {
        this.targetId = targetId;
        return this;
    }

    public MsgCenterParamsBuilder setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public MsgCenterParamsBuilder setRoomId(int roomId) {
        this.roomId = roomId;
        return this;
    }

    public MsgCenterParamsBuilder setSource(int source) {
        this.source = source;
        return this;
    }

    public MsgCenterParamsBuilder sourceType(int sourceType) {
        return setSource(sourceType);
    }

    public MsgCenterParamsBuilder setType(int type) {
        this.type = type;
        return this;
    }

    /** Whether the chat page opens at once. */
    public MsgCenterParamsBuilder openChat(boolean openChat) {
        this.openChat = openChat;
        return this;
    }

    public MsgCenterParamsBuilder build() {
        return this;
    }

    public long getUserId() {
        return userId;
    }

    /** The kugou id of whom the chat is with: the one given, else the target id. */
    public long getTargetKugouId() {
        return targetKugouId > 0 ? targetKugouId : targetId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getSource() {
        return source;
    }
}

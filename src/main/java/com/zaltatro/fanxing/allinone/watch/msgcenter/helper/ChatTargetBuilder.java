/*
 * Collects the fields needed to open a chat with one user and writes them into a Bundle under
 * fixed keys. It is filled by fluent setters or by fromEntity from a message-box entry. build()
 * returns the same instance, so it acts as a mutable holder rather than producing a copy. Unset
 * numeric fields stay 0 and isStar stays false.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.os.Bundle;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;

/**
 * @ClassName: ChatTargetBuilder
 */
public class ChatTargetBuilder {
    private long targetId;
    private String nickname = "";
    private String avatarUrl = "";
    private long msgId;
    private int jumpSource;
    private int roomId;
    private int liveStatus;
    private int onlineStatus;
    private boolean isStar;
    private int msgListType;

    public static ChatTargetBuilder create() {
        return new ChatTargetBuilder();
    }

    public ChatTargetBuilder setTargetId(long targetId) {
        this.targetId = targetId;
        return this;
    }

    public ChatTargetBuilder setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public ChatTargetBuilder setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public ChatTargetBuilder setMsgId(long msgId) {
        this.msgId = msgId;
        return this;
    }

    public ChatTargetBuilder setJumpSource(int jumpSource) {
        this.jumpSource = jumpSource;
        return this;
    }

    public ChatTargetBuilder setRoomId(int roomId) {
        this.roomId = roomId;
        return this;
    }

    public ChatTargetBuilder setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
        return this;
    }

    public ChatTargetBuilder setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
        return this;
    }

    public ChatTargetBuilder setStar(boolean star) {
        isStar = star;
        return this;
    }

    /**
     * Returns null for a null entity. isStar is never set here, so the bundle carries false.
     * msgListType becomes 8 only when the entity type is 8, otherwise 1; for example, type 3 gives
     * 1.
     */
    public static ChatTargetBuilder fromEntity(MsgBoxEntity entity, @IJumpSource int jumpSource) {
        if (entity == null) {
            return null;
        }
        return ChatTargetBuilder.create()
                .setJumpSource(jumpSource)
                .setTargetId(entity.getTargetId())
                .setNickname(entity.getNickNameTitle())
                .setAvatarUrl(entity.getAvatarUrl())
                .setMsgId(entity.getMsgid())
                .setOnlineStatus(entity.getOnlineStatus())
                .setLiveStatus(entity.getLiveStatus())
                .setRoomId(entity.getRoomId())
                .setMsgListType(entity.getEntityType() != 8 ? 1 : 8)
                .build();
    }

    /**
     * A null builder yields an empty Bundle rather than null, so readers see their own defaults
     * for every key.
     */
    public static Bundle toBundle(ChatTargetBuilder builder) {
        Bundle bundle = new Bundle();
        if (builder != null) {
            bundle.putLong("target_kugouid", builder.getTargetId());
            bundle.putString("target_nickname", builder.getNickname());
            bundle.putString("target_userlogo", builder.getAvatarUrl());
            bundle.putLong("target_msgid", builder.getMsgId());
            bundle.putInt("jump_source", builder.getJumpSource());
            bundle.putInt("key_target_roomid", builder.getRoomId());
            bundle.putInt("key_target_live_status", builder.getLiveStatus());
            bundle.putInt("key_target_online_status", builder.getOnlineStatus());
            bundle.putBoolean("key_im_private_chat_is_star", builder.isStar());
            bundle.putInt("key_im_msg_list_type", builder.getMsgListType());
        }
        return bundle;
    }

    public long getTargetId() {
        return targetId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getMsgId() {
        return msgId;
    }

    public int getJumpSource() {
        return jumpSource;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public boolean isStar() {
        return isStar;
    }

    public int getMsgListType() {
        return msgListType;
    }

    public ChatTargetBuilder setMsgListType(int msgListType) {
        this.msgListType = msgListType;
        return this;
    }

    /**
     * Returns this, so later setter calls still change the object already returned.
     */
    public ChatTargetBuilder build() {
        return this;
    }
}

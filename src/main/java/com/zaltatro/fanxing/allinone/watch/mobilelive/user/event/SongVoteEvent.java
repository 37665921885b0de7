/*
 * All four fields are final and set once. The song entity is shared by reference, not copied, so
 * any change made to it is seen by every receiver.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.user.event;

import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.SongPresetEntity;

/**
 * 主播对一首用户点的歌表了态（agree 为接受，否则拒绝），按点歌单 orderId；sent 为 false 时由收到的一方去提交。
 */
public class SongVoteEvent {
    public final String orderId;
    public final boolean agree;
    public final SongPresetEntity song;
    public final boolean sent;

    public SongVoteEvent(String orderId, boolean agree, SongPresetEntity song, boolean sent) {
        this.orderId = orderId;
        this.agree = agree;
        this.song = song;
        this.sent = sent;
    }
}

package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 评论歌曲的房间消息
 */
public class CommentSongMsg extends MobileSocketEntity {
    /** 评论者的酷狗 id */
    public long kgId;

    public long getKgId() {
        return kgId;
    }
}

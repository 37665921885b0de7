/*
 * A song comment room message: the commenter's id and nickname and the comment text, as public
 * fields with plain getters.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 评论歌曲的房间消息
 */
public class CommentSongMsg extends MobileSocketEntity {
    /** 评论者的酷狗 id */
    public long kgId;
    /** 评论者的昵称与评论 */
    public String kgName;
    public String content;

    public long getKgId() {
        return kgId;
    }

    public String getKgName() {
        return kgName;
    }

    public String getContent() {
        return content;
    }
}

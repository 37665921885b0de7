/*
 * Carries the id of one short video together with its new total comment count, set once by the
 * constructor.
 */
package com.zaltatro.fanxing.shortvideo.player.entity;

/**
 * 某条短视频的评论总数变了：评论面板加载或增删评论后发出，右侧栏据此刷新评论数
 */
public class CommentCountEvent {
    public String shortVideoId;
    public long count;

    public CommentCountEvent(String shortVideoId, long count) {
        this.shortVideoId = shortVideoId;
        this.count = count;
    }
}

/*
 * Holds the id of one short video in a public field that the constructor fills.
 */
package com.zaltatro.fanxing.shortvideo.player.entity;

/**
 * 未登录用户想回复或操作某条短视频的评论：带上评论所属的视频 id
 */
public class CommentSourceEvent {
    public String sourceId;

    public CommentSourceEvent(String sourceId) {
        this.sourceId = sourceId;
    }
}

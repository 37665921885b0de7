/*
 * Holds just the comment text, fixed at construction, for the public screen to show.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 用户在直播间评论了一首歌，content 是要在公屏上显示的评论文字。
 */
public class SongCommentEvent {
    public final String content;

    public SongCommentEvent(String content) {
        this.content = content;
    }
}

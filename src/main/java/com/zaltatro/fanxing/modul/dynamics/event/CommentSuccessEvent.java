package com.zaltatro.fanxing.modul.dynamics.event;

/**
 * A comment (or reply) on a dynamic was sent: the dynamic's id and the text sent.
 */
public class CommentSuccessEvent {
    public final String dynamicId;
    public final String content;

    public CommentSuccessEvent(String dynamicId, String content) {
        this.dynamicId = dynamicId;
        this.content = content;
    }
}

package com.zaltatro.fanxing.dynamics.event;

/**
 * The comment count of a dynamic changed: its type and key (id) in the lists, and the new count.
 */
public class CommentCountEvent {
    public int type;
    public String key;
    public String id;
    public int count;
}

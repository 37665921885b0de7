package com.zaltatro.fanxing.common.base.entity;

/**
 * The unread counts behind the app badge, stored as JSON by RedPointManager.
 */
public class AppRedPointEntity {
    public int dynamic;
    public int chat;

    public void reset() {
        dynamic = 0;
        chat = 0;
    }
}

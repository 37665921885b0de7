/*
 * A single shared instance holds the unread activity messages. The list is private and every
 * method that touches it is synchronized on that instance, so calls from different threads don't
 * interleave.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.helper;

import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityMessageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 侧边栏的活动消息：还没读的消息，"更多"按钮上的红点和数字由它算。
 */
public class SlideBarMessageHelper {

    private static final SlideBarMessageHelper INSTANCE = new SlideBarMessageHelper();

    private final List<SlideBarActivityMessageEntity> unread = new ArrayList<>();

    private SlideBarMessageHelper() {
    }

    public static SlideBarMessageHelper getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isAllRead() {
        return unread.isEmpty();
    }

    public synchronized int getUnreadCount() {
        return unread.size();
    }

    public synchronized void markRead(SlideBarActivityMessageEntity message) {
        // Matching uses equals and removes only the first equal entry; a message that is not in
        // the list changes nothing.
        unread.remove(message);
    }

    public synchronized void markAllRead(SlideBarActivityMessageEntity... messages) {
        if (messages != null) {
            // Every entry equal to any given message is removed, duplicates included; a null array
            // is ignored.
            unread.removeAll(java.util.Arrays.asList(messages));
        }
    }

    public synchronized void clear() {
        unread.clear();
    }
}

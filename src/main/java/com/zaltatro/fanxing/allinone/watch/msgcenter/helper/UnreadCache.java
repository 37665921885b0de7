package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Per conversation tag: the unread count and newest message id that the server reported, and the
 * id up to which the user has read. Reading up to the newest id clears the count.
 */
public class UnreadCache {

    private static final UnreadCache INSTANCE = new UnreadCache();

    private final ConcurrentHashMap<String, long[]> unreadByTag = new ConcurrentHashMap<>();

    public static UnreadCache getInstance() {
        return INSTANCE;
    }

    /** Stores the unread count and the newest id of the tag. */
    public synchronized void setUnread(String tag, int unreadCount, long maxId) {
        if (tag == null) {
            return;
        }
        long[] entry = entryOf(tag);
        entry[0] = unreadCount;
        entry[1] = maxId;
    }

    /** Records that the tag is read up to the given id. */
    public synchronized void setMaxId(String tag, long readId) {
        if (tag == null) {
            return;
        }
        long[] entry = entryOf(tag);
        entry[2] = readId;
        if (readId >= entry[1]) {
            entry[0] = 0;
        }
    }

    private long[] entryOf(String tag) {
        long[] entry = unreadByTag.get(tag);
        if (entry == null) {
            entry = new long[3];
            unreadByTag.put(tag, entry);
        }
        return entry;
    }
}

package com.zaltatro.fanxing.modul.mainframe.helper.dislike;

import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The follow states that changed while the app runs (by user id), newer than the lists' data:
 * filled from FollowChangeEvent.
 */
public class FollowStateCache {
    private static final FollowStateCache INSTANCE = new FollowStateCache();
    private final Map<Long, Boolean> states = new HashMap<>();

    private FollowStateCache() {
        EventBus.getDefault().register(this);
    }

    public static FollowStateCache getInstance() {
        return INSTANCE;
    }

    public void onEvent(FollowChangeEvent event) {
        synchronized (states) {
            states.put(event.userId, event.type == 1);
        }
    }

    public boolean contains(long userId) {
        synchronized (states) {
            return states.containsKey(userId);
        }
    }

    public boolean isFollow(long userId) {
        synchronized (states) {
            Boolean follow = states.get(userId);
            return follow != null && follow;
        }
    }

    /** contains under the name the live list calls it by. */
    public boolean hasState(long userId) {
        return contains(userId);
    }

    /** isFollow under the name the live list calls it by. */
    public boolean isFollowed(long userId) {
        return isFollow(userId);
    }
}

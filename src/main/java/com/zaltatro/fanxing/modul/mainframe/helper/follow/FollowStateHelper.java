package com.zaltatro.fanxing.modul.mainframe.helper.follow;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.modul.mainframe.helper.dislike.FollowStateCache;

import java.util.List;

/**
 * Brings a list that the server sent up to date with the follows changed since in the app
 * (FollowStateCache, by the star's user id).
 */
public class FollowStateHelper {
    private static final FollowStateHelper INSTANCE = new FollowStateHelper();

    public static FollowStateHelper getInstance() {
        return INSTANCE;
    }

    public void record(List<CategoryAnchorItem> items) {
        if (items == null) {
            return;
        }
        FollowStateCache cache = FollowStateCache.getInstance();
        for (CategoryAnchorItem item : items) {
            if (item != null && cache.contains(item.userId)) {
                item.setFollow(cache.isFollow(item.userId));
            }
        }
    }
}

package com.zaltatro.fanxing.modul.mainframe.helper.negative;

import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rooms that the home list last loaded, by anchor user id, so that a card's report can tell
 * whether the user follows its anchor.
 */
public class HomeListCache {
    private static final HomeListCache INSTANCE = new HomeListCache();

    private final Map<Long, HomeRoom> rooms = new HashMap<>();

    public static HomeListCache getInstance() {
        return INSTANCE;
    }

    /** Keeps the rooms among the loaded list items. */
    public synchronized void cacheEntities(List<HomeListUiEntity> entities) {
        if (entities == null) {
            return;
        }
        for (HomeListUiEntity entity : entities) {
            if (entity != null) {
                put(entity.getRoomData());
            }
        }
    }

    public synchronized void cacheStars(List<HomeRoom> stars) {
        if (stars == null) {
            return;
        }
        for (HomeRoom star : stars) {
            put(star);
        }
    }

    /** Whether the user follows the anchor, as the last loaded room of that anchor says. */
    public synchronized boolean isFollowing(long userId) {
        HomeRoom room = rooms.get(userId);
        return room != null && room.hasSubscribe();
    }

    /** A card's report asks for a confirm first when the user follows its anchor. */
    public boolean isNegative(long userId) {
        return isFollowing(userId);
    }

    private void put(HomeRoom room) {
        if (room != null && room.getUserId() > 0) {
            rooms.put(room.getUserId(), room);
        }
    }
}

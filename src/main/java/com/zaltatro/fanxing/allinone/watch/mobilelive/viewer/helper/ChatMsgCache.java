/*
 * Keeps the chat lines of at most three rooms in one shared instance whose methods are all
 * synchronized. save stores a copy of a room's lines and marks the room as the newest. getRoomMsgs
 * hands the lines back once and then forgets them. order runs from the oldest saved room to the
 * newest, so saving a fourth room evicts the oldest: saving 1, 2, 3 and then 4 leaves rooms 2, 3
 * and 4.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 各房间的公屏消息缓存：离开（或滑走）一个房间时存下它的公屏，回到这个房间时取回，
 * 与历史公屏一起显示。
 */
public class ChatMsgCache {

    private static final ChatMsgCache INSTANCE = new ChatMsgCache();
    /** 最多记住的房间数 */
    private static final int MAX_ROOMS = 3;

    private final Map<Integer, List<MobileSocketEntity>> roomMsgs = new HashMap<>();
    private final List<Integer> order = new ArrayList<>();

    public static ChatMsgCache getInstance() {
        return INSTANCE;
    }

    public synchronized void save(List<MobileSocketEntity> msgs, int roomId) {
        if (msgs == null || msgs.isEmpty()) {
            return;
        }
        // Removing the id first keeps each room in order only once, so saving a room again moves
        // it to the end. Integer.valueOf makes this call remove(Object) rather than remove by
        // index.
        order.remove(Integer.valueOf(roomId));
        order.add(roomId);
        roomMsgs.put(roomId, new ArrayList<>(msgs));
        while (order.size() > MAX_ROOMS) {
            roomMsgs.remove(order.remove(0));
        }
    }

    /** 这个房间存下的公屏（取走），没有时为空表 */
    public synchronized List<MobileSocketEntity> getRoomMsgs(int roomId) {
        order.remove(Integer.valueOf(roomId));
        List<MobileSocketEntity> msgs = roomMsgs.remove(roomId);
        return msgs != null ? msgs : new ArrayList<MobileSocketEntity>();
    }

    /** 滑动切回这个房间：取回它的公屏 */
    public synchronized List<MobileSocketEntity> getSwitchRoomMsgs(int roomId) {
        return getRoomMsgs(roomId);
    }
}

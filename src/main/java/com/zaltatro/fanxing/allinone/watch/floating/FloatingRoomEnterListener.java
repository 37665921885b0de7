package com.zaltatro.fanxing.allinone.watch.floating;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.watch.floating.core.IFloatingLiveBusiness;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.enter.RoomEnterManager;

/**
 * The floating window's stay in its room: its end is reported with the room, the session and
 * whether the viewer went on into the room (seamless).
 */
public class FloatingRoomEnterListener implements RoomEnterManager.Listener {

    private final int roomId;

    public FloatingRoomEnterListener(IFloatingLiveBusiness business) {
        this.roomId = business.getRoomId();
    }

    @Override
    public void onExit(String sessionId, boolean seamless) {
        StatisticsReporter.onEvent("fx_floating_live_room_exit", roomId, sessionId, seamless ? "1" : "0");
    }
}

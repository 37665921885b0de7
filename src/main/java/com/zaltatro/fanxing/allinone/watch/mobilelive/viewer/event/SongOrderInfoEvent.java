package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SongOrderList;

/**
 * The room's song order list was loaded; info carries the count of songs not yet accepted.
 */
public class SongOrderInfoEvent {
    public final SongOrderList info;

    public SongOrderInfoEvent(SongOrderList info) {
        this.info = info;
    }
}

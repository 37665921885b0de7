package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.modul.mobilelive.common.event.SongListChangedEvent;

/**
 * Tells the pages that show the star's song lists that they changed.
 */
public class SongListChangeNotifier {

    private SongListChangeNotifier() {
    }

    public static void notifyChanged(Object songList) {
        EventBus2.getDefault().post(new SongListChangedEvent(songList));
    }
}

package com.zaltatro.fanxing.modul.mainframe.ui;

import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;

/**
 * A main tab page that plays the list it shows with its own controller.
 */
public interface PlayControllerProvider {

    ListVideoPlayController getPlayController();
}

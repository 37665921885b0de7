package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.modul.mainframe.widget.SlidePanelController;

/**
 * The main frame as the pages on its tabs see it: it hands out the controller that slides its
 * panels in and out.
 */
public interface MainFrameHost {
    SlidePanelController getSlidePanel();
}

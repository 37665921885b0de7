package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

/**
 * The room's video view. Of it the tree uses only its listener: the room's slide state (-1 none,
 * 2 settled) as it reaches the room's overlays.
 */
public class ViewerVideoViewDelegate {

    public interface ViewerListener {
        void onScrollStateChanged(int state);
    }
}

package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * The height (px) of the room's area under the video changed; the views laid over it follow it.
 */
public class ViewerHeightChangeEvent {

    public final int height;

    public ViewerHeightChangeEvent(int height) {
        this.height = height;
    }
}

package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * A page in the room asks to be shown full size (zoom) or back at its place.
 */
public class LiveZoomEvent {
    public final boolean zoom;

    public LiveZoomEvent(boolean zoom) {
        this.zoom = zoom;
    }
}

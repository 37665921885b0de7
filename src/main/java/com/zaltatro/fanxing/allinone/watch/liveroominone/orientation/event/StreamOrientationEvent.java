package com.zaltatro.fanxing.allinone.watch.liveroominone.orientation.event;

/**
 * The stream orientation entrance is to be shown again (refresh).
 */
public class StreamOrientationEvent {

    public boolean refresh;

    public StreamOrientationEvent withRefresh(boolean refresh) {
        this.refresh = refresh;
        return this;
    }
}

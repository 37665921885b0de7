package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * The badge over the room star's avatar: shown (with its image) or taken off.
 */
public class AvatarFrameEvent {

    public boolean show;
    public String url;

    public AvatarFrameEvent(boolean show, String url) {
        this.show = show;
        this.url = url;
    }
}

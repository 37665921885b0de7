package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * A new like count of the user's self portrait (a SelfPortraitLikeCountEntity), for the tip.
 */
public class SelfPortraitLikeCountEvent {
    private final Object data;

    public SelfPortraitLikeCountEvent(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}

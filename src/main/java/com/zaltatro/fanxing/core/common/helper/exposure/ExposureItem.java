package com.zaltatro.fanxing.core.common.helper.exposure;

/**
 * A room card that was on screen, as the exposure report names it: the room, the list's tag, the
 * star, and either its index in the page or whether the user follows it and it is a mobile live.
 */
public class ExposureItem {
    public final int roomId;
    public final String fvTag;
    public final long userId;
    public final int position;
    public final boolean subscribed;
    public final boolean livingMobile;

    public ExposureItem(int roomId, String fvTag, long userId, int position) {
        this(roomId, fvTag, userId, position, false, false);
    }

    public ExposureItem(int roomId, String fvTag, long userId, boolean subscribed, boolean livingMobile) {
        this(roomId, fvTag, userId, -1, subscribed, livingMobile);
    }

    private ExposureItem(int roomId, String fvTag, long userId, int position, boolean subscribed, boolean livingMobile) {
        this.roomId = roomId;
        this.fvTag = fvTag;
        this.userId = userId;
        this.position = position;
        this.subscribed = subscribed;
        this.livingMobile = livingMobile;
    }
}

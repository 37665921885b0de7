package com.zaltatro.fanxing.allinone.watch.liveroominone.flyincow.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The flying-cow game card of the room: header logo, title, countdown text (with an HHMMSS or
 * MMSS placeholder), title link, the server's countdown and the local time it was received.
 */
public class FlyCowGameEntity implements BaseEntity {
    public String logo = "";
    public String title = "";
    public String content = "";
    public String linkUrl = "";
    public Countdown countdown;
    public long receiveTime;

    public static class Countdown implements BaseEntity {
        /** The end of the countdown on the server's clock, in milliseconds. */
        public long countdownTime;
        /** The server's time when it sent the card, in milliseconds. */
        public long serverTime;
    }
}

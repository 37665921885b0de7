package com.zaltatro.fanxing.modul.mobilelive.user.event;

/**
 * The match settings a page sends: the longest wait in seconds and the kind of match.
 */
public class MatchConfigEvent {
    public int maxMatchSeconds;
    public int matchType;
}

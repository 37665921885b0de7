package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * A star's playback (a replay of a past live, or a song of it) is ready: url plays it, from the
 * song at index; extra is what the request handed back with it.
 */
public class GetPlaybackSuccessEvent {
    public final String url;
    public final String extra;
    public final boolean isReplay;
    public final int index;

    public GetPlaybackSuccessEvent(String url, String extra, boolean isReplay, int index) {
        this.url = url;
        this.extra = extra;
        this.isReplay = isReplay;
        this.index = index;
    }
}

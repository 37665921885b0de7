package com.zaltatro.fanxing.module.lyric.event;

/**
 * The lyric setting was switched: show tells whether the room's lyric is to be shown.
 */
public class ShowLyricSettingEvent {
    public final boolean show;

    public ShowLyricSettingEvent(boolean show) {
        this.show = show;
    }
}

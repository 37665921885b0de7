package com.zaltatro.framework.lyric3.line;

/**
 * One line of a lyric: its text and the time span (in ms of the song) in which it is sung.
 */
public class LyricLine {
    private final long startTime;
    private final long endTime;
    private final String text;

    public LyricLine(long startTime, long endTime, String text) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text == null ? "" : text;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getText() {
        return text;
    }
}

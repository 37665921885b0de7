package com.zaltatro.common.download.event;

/**
 * Posted when a download changes its state.
 */
public class DownloadEvent {
    public final int state;

    public DownloadEvent(int state) {
        this.state = state;
    }
}

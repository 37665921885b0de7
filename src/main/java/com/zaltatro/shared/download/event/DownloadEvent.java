package com.zaltatro.shared.download.event;

/**
 * Posted when a download of resources ends; completed tells whether it finished, so the pages that
 * render them reload their resources.
 */
public class DownloadEvent {
    public final boolean completed;

    public DownloadEvent(boolean completed) {
        this.completed = completed;
    }
}

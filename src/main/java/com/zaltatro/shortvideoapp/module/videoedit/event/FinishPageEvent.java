package com.zaltatro.shortvideoapp.module.videoedit.event;

/**
 * Asks the short-video container pages to close once the video flow is done.
 */
public class FinishPageEvent {
    private final boolean finish;

    public FinishPageEvent(boolean finish) {
        this.finish = finish;
    }

    public boolean shouldFinish() {
        return finish;
    }
}

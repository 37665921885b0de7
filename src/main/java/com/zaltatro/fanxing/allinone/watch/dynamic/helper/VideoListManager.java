package com.zaltatro.fanxing.allinone.watch.dynamic.helper;

import com.zaltatro.allinone.watch.dynamic.widget.AutoPlayVideoLayout;
import com.zaltatro.fanxing.allinone.watch.dynamic.VideoController;

/**
 * Keeps one list video playing at a time: starting a video pauses the one before it.
 */
public class VideoListManager {
    private static final VideoListManager INSTANCE = new VideoListManager();

    private VideoController current;

    public static VideoListManager getInstance() {
        return INSTANCE;
    }

    /** pageType and reason: the page and the cause of the start, as the page reports them. */
    public void startPlay(int pageType, VideoController video, int reason) {
        if (video == null) {
            return;
        }
        if (current != null && current != video) {
            pausePlay(current);
        }
        current = video;
        if (video instanceof AutoPlayVideoLayout) {
            ((AutoPlayVideoLayout) video).initPlayer();
            ((AutoPlayVideoLayout) video).resumePlay();
        }
    }

    public void pausePlay(VideoController video) {
        if (video instanceof AutoPlayVideoLayout) {
            ((AutoPlayVideoLayout) video).pausePlay();
        }
    }

    public void stopAll() {
        if (current != null) {
            pausePlay(current);
        }
    }

    /** Forgets the current video (it stays paused). */
    public void releaseCurrent() {
        current = null;
    }
}

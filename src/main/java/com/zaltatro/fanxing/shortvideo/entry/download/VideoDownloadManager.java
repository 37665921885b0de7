package com.zaltatro.fanxing.shortvideo.entry.download;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * The short video downloads in progress; cancelled together when the main frame goes.
 */
public class VideoDownloadManager {
    private static final VideoDownloadManager INSTANCE = new VideoDownloadManager();
    private final List<Future<?>> downloads = new ArrayList<>();

    public static VideoDownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void cancelAll() {
        for (Future<?> download : downloads) {
            download.cancel(true);
        }
        downloads.clear();
    }
}

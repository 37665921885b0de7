package com.zaltatro.shortvideo.upload;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * The video files being sent to the upload server; cancelled together when the main frame goes.
 */
public class VideoUploadManager {
    private static final VideoUploadManager INSTANCE = new VideoUploadManager();
    private final List<Future<?>> uploads = new ArrayList<>();

    public static VideoUploadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void cancelAll() {
        for (Future<?> upload : uploads) {
            upload.cancel(true);
        }
        uploads.clear();
    }
}

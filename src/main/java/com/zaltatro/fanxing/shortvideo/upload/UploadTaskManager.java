package com.zaltatro.fanxing.shortvideo.upload;

import java.util.ArrayList;
import java.util.List;

/**
 * The short video upload tasks started from the main frame; released with the main frame.
 */
public class UploadTaskManager {
    private static final UploadTaskManager INSTANCE = new UploadTaskManager();
    private final List<Runnable> tasks = new ArrayList<>();

    public static UploadTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void release() {
        tasks.clear();
    }
}

package com.zaltatro.fanxing.splash.task;

import com.zaltatro.fanxing.splash.entity.RealTimeSplashEntity;
import com.zaltatro.fanxing.splash.request.SplashRequestHelper;

import java.io.File;

/**
 * Runs when the real-time splash is not ready in time (or could not be had): the default splash
 * cached by an earlier launch is shown instead, if its media is on the device.
 */
public class FallbackSplashTask extends ChainedSplashTask<SplashTaskHost> {
    /** The index of the media task whose success makes the fallback unnecessary. */
    private static final int MEDIA_TASK = 2;

    public FallbackSplashTask(int index, int runMode, String name) {
        super(index, runMode, name);
    }

    @Override
    protected void doTask() {
        SplashTaskHost host = getDataSource();
        if (host == null) {
            finish(RESULT_NONE);
            return;
        }
        if (host.getData() != null && host.getTaskResult(MEDIA_TASK) == RESULT_SUCCESS) {
            finish(RESULT_NONE);
            return;
        }
        RealTimeSplashEntity cached = SplashRequestHelper.getCachedSplash();
        if (cached != null && attachLocalMedia(cached)) {
            host.setData(cached);
            finish(RESULT_SUCCESS);
        } else {
            finish(RESULT_NONE);
        }
    }

    private static boolean attachLocalMedia(RealTimeSplashEntity entity) {
        File video = SplashRequestHelper.findCachedFile(entity.getVideoPath(), RealTimeSplashEntity.DIR_VIDEO);
        if (video != null) {
            entity.setLocalVideoFilePath(video.getAbsolutePath());
            return true;
        }
        File image = SplashRequestHelper.findCachedFile(entity.getImageURL(), RealTimeSplashEntity.DIR_IMAGE);
        if (image != null) {
            entity.setLocalFilePath(image.getAbsolutePath());
            return true;
        }
        return false;
    }
}

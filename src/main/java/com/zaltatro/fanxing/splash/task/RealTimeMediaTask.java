package com.zaltatro.fanxing.splash.task;

import android.text.TextUtils;

import com.zaltatro.fanxing.splash.entity.RealTimeSplashEntity;
import com.zaltatro.fanxing.splash.request.SplashRequestHelper;

import java.io.File;

/**
 * Downloads the real-time splash's media (its video, else its image) in the background and notes
 * the local file on the splash. Without a splash there is nothing to do.
 */
public class RealTimeMediaTask extends ChainedSplashTask<SplashDataCallback<RealTimeSplashEntity>> {

    public RealTimeMediaTask(int index, String name) {
        super(index, RUN_BACKGROUND, name);
    }

    @Override
    protected void doTask() {
        SplashDataCallback<RealTimeSplashEntity> source = getDataSource();
        RealTimeSplashEntity entity = source == null ? null : source.getData();
        if (entity == null) {
            finish(RESULT_NONE);
            return;
        }
        int code = download(entity);
        if (code == 1 || code == 200) {
            finish(RESULT_SUCCESS);
        } else {
            fail("E3", code);
        }
    }

    /**
     * Returns the download's code: 1 when cached, the HTTP status otherwise (see
     * SplashRequestHelper.downloadSplashImage); 0 when the splash has no media.
     */
    static int download(RealTimeSplashEntity entity) {
        boolean video = !TextUtils.isEmpty(entity.getVideoPath());
        String url = video ? entity.getVideoPath() : entity.getImageURL();
        String dir = video ? RealTimeSplashEntity.DIR_VIDEO : RealTimeSplashEntity.DIR_IMAGE;
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        int code = SplashRequestHelper.downloadSplashImage(url, dir);
        File file = SplashRequestHelper.findCachedFile(url, dir);
        if (file == null) {
            return code == 1 || code == 200 ? 3 : code;
        }
        if (video) {
            entity.setLocalVideoFilePath(file.getAbsolutePath());
        } else {
            entity.setLocalFilePath(file.getAbsolutePath());
        }
        return code;
    }
}

/*
 * Reads the splash list that an earlier task left in the shared data source and downloads each
 * entry's media through RealTimeMediaTask.download, which also records the local path on the
 * entry.
 */
package com.zaltatro.fanxing.splash.task;

import com.zaltatro.fanxing.splash.entity.RealTimeSplashEntity;
import com.zaltatro.fanxing.splash.entity.SplashCacheListEntity;
import com.zaltatro.fanxing.splash.request.SplashRequestHelper;

import java.util.List;

/**
 * Downloads the media of each fetched splash, so that a later launch can show it at once; the
 * default splash among them is cached for the fallback.
 */
public class PreloadImageTask extends ChainedSplashTask<SplashDataCallback<SplashCacheListEntity>> {

    public PreloadImageTask(int index, int runMode, String name) {
        super(index, runMode, name);
    }

    @Override
    protected void doTask() {
        SplashDataCallback<SplashCacheListEntity> source = getDataSource();
        SplashCacheListEntity data = source == null ? null : source.getData();
        List<RealTimeSplashEntity> list = data == null ? null : data.getList();
        if (list == null || list.isEmpty()) {
            finish(RESULT_NONE);
            return;
        }
        int failures = 0;
        for (RealTimeSplashEntity entity : list) {
            if (entity == null) {
                continue;
            }
            int code = RealTimeMediaTask.download(entity);
            // Only codes 1 and 200 count as downloaded, so a default splash is cached only with
            // its local file already set.
            if (code != 1 && code != 200) {
                failures++;
            } else if (entity.getIsDefault() == 1) {
                SplashRequestHelper.cacheSplash(entity);
            }
        }
        if (failures == 0) {
            finish(RESULT_SUCCESS);
        } else {
            // The detail is the number of failed entries; e.g. three splashes with one failed
            // download give E3 and 1. Null entries are neither tried nor counted.
            fail("E3", failures);
        }
    }
}

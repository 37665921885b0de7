/*
 * Requests the splash list on the main thread and keeps the answer in the data source shared with
 * the tasks chained after it.
 */
package com.zaltatro.fanxing.splash.task;

import com.zaltatro.fanxing.allinone.network.callback.ResultCallback;
import com.zaltatro.fanxing.splash.entity.SplashCacheListEntity;
import com.zaltatro.fanxing.splash.request.SplashRequestHelper;

/**
 * Fetches the list of splashes to keep ready for the next launches.
 */
public class PreloadSplashTask extends ChainedSplashTask<SplashDataCallback<SplashCacheListEntity>> {

    public PreloadSplashTask(int index, String name) {
        super(index, name);
    }

    @Override
    protected void doTask() {
        SplashRequestHelper.requestSplashCacheList(new ResultCallback<SplashCacheListEntity>() {
            @Override
            public void onSuccess(SplashCacheListEntity list) {
                SplashDataCallback<SplashCacheListEntity> source = getDataSource();
                if (source != null) {
                    // Set before finish, because finish starts the following tasks, which read the
                    // list from this same source.
                    source.setData(list);
                }
                // An empty answer still finishes, with RESULT_NONE, so the chain goes on.
                finish(list == null ? RESULT_NONE : RESULT_SUCCESS);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // The detail is the server's error code, or 0 when none came.
                fail("E1", errorCode == null ? 0 : errorCode);
            }

            @Override
            public void onNetworkError() {
                fail("E0", 0);
            }
        });
    }
}

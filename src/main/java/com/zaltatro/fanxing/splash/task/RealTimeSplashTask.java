/*
 * Requests the splash to show now and stores it both here and on the host, then finishes, which
 * starts the tasks chained after it.
 */
package com.zaltatro.fanxing.splash.task;

import com.zaltatro.fanxing.allinone.network.callback.ResultCallback;
import com.zaltatro.fanxing.splash.entity.RealTimeSplashEntity;
import com.zaltatro.fanxing.splash.request.SplashRequestHelper;

/**
 * Asks the server for the splash to show now and hands it to the host. A default splash is also
 * cached, for the fallback of later launches.
 */
public class RealTimeSplashTask extends ChainedSplashTask<SplashTaskHost> {
    /**
     * Volatile because the request callback writes it and getSplashEntity may read it from another
     * thread.
     */
    private volatile RealTimeSplashEntity splashEntity;

    public RealTimeSplashTask(int index, String name) {
        super(index, name);
    }

    public RealTimeSplashEntity getSplashEntity() {
        return splashEntity;
    }

    public void setSplashEntity(RealTimeSplashEntity splashEntity) {
        this.splashEntity = splashEntity;
    }

    @Override
    protected void doTask() {
        SplashRequestHelper.requestRealTimeSplash(new ResultCallback<RealTimeSplashEntity>() {
            @Override
            public void onSuccess(RealTimeSplashEntity entity) {
                splashEntity = entity;
                SplashTaskHost host = getDataSource();
                if (host != null) {
                    // Stored on the host before finish so the tasks started by finish find it
                    // there.
                    host.setData(entity);
                }
                if (entity != null && entity.getIsDefault() == 1) {
                    // The cached default is the splash that the fallback task looks up on later
                    // launches.
                    SplashRequestHelper.cacheSplash(entity);
                }
                // Success is reported even when the server sent no splash; the host then holds
                // null.
                finish(RESULT_SUCCESS);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                fail("E1", errorCode == null ? 0 : errorCode);
            }

            @Override
            public void onNetworkError() {
                // A network error carries no code, so its detail is 0.
                fail("E0", 0);
            }
        });
    }
}

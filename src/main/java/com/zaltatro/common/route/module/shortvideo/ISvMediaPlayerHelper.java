/*
 * Route module contract that only declares OnProgressListener, a progress callback that receives a
 * long step.
 */
package com.zaltatro.common.route.module.shortvideo;

import com.zaltatro.common.route.IRouteModule;

/**
 * 媒体播放器相关
 */
public interface ISvMediaPlayerHelper extends IRouteModule {

    interface OnProgressListener {
        void onProgress(long step);
    }

}

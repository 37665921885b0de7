/*
 * ShortVideoApi builds it from a Context and a PublishCallback; release frees it.
 */
package com.zaltatro.fanxing.liveapi.check;

import android.os.Handler;

public interface PublishVideoSubHelper {

    void setHandler(Handler handler);

    void release();

    interface PublishCallback {
        void onFinish();
    }

}

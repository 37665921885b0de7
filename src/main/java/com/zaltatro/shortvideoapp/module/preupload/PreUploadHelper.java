package com.zaltatro.shortvideoapp.module.preupload;

import android.content.Context;
import android.os.Handler;

import com.zaltatro.fanxing.liveapi.check.PublishVideoSubHelper;

/**
 * Runs before a video is published: when its owner releases it, it tells the owner to go on with
 * the publish, on the owner's handler when one is set.
 */
public class PreUploadHelper implements PublishVideoSubHelper {
    private final PublishCallback callback;
    private Handler handler;

    public PreUploadHelper(Context context, PublishCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void release() {
        if (callback == null) {
            return;
        }
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
            }
        };
        if (handler != null) {
            handler.post(finish);
        } else {
            finish.run();
        }
    }
}

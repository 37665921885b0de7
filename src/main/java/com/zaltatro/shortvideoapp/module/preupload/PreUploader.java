package com.zaltatro.shortvideoapp.module.preupload;

import android.content.Context;
import android.os.Handler;

/**
 * Gets a video's upload going from a page that publishes it: once started, it tells its listener
 * that the upload may begin, on the listener's handler when one is set.
 */
public class PreUploader {

    public interface PreUploadListener {
        void onReady();
    }

    private final PreUploadListener listener;
    private Handler handler;

    public PreUploader(Context context, PreUploadListener listener) {
        this.listener = listener;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void start() {
        if (listener == null) {
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReady();
                }
            });
        } else {
            listener.onReady();
        }
    }
}

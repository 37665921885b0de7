package com.zaltatro.fanxing.allinone.watch.liveroominone.resource.check;

import com.zaltatro.fanxing.modul.mobilelive.user.helper.ByteResourceManager;
import com.zaltatro.fanxing.modul.mobilelive.user.helper.InitListener;

/**
 * Makes sure the face effect resources are ready (ByteResourceManager downloads and unpacks what is
 * missing) before the callback is told.
 */
public class ByteResManager {

    private ByteResManager() {
    }

    public static void checkByteRes(final ByteResCallback callback) {
        ByteResourceManager.init(new InitListener() {
            @Override
            public void onInitComplete() {
                if (callback != null) {
                    callback.onReady();
                }
            }
        });
    }
}

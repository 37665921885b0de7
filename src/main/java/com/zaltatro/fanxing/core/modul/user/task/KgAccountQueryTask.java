package com.zaltatro.fanxing.core.modul.user.task;

import android.content.Context;

/**
 * The login page's name for {@link KgAccountCheckTask}: whether the device's music account may log in.
 */
public class KgAccountQueryTask extends KgAccountCheckTask {

    public interface Callback {
        /** @return whether the answer names an account that may log in */
        boolean parseResult(String result);

        void onResult(boolean kgLogin);
    }

    public KgAccountQueryTask(Context context, final Callback callback) {
        super(context, new CheckCallback() {
            @Override
            public boolean parseResponse(String result) {
                return callback.parseResult(result);
            }

            @Override
            public void onResult(boolean kgLogin) {
                callback.onResult(kgLogin);
            }
        });
    }
}

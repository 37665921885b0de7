package com.zaltatro.fanxing.core.modul.user.task;

import android.app.Activity;

/**
 * The check for a one-tap host account under the names that the login guide uses (see
 * {@link KgAccountCheckTask}).
 */
public class KgAccountLoadTask extends KgAccountCheckTask {

    public interface ResultCallback {
        /** @return whether the answer holds an account that can log in */
        boolean onParseResult(String data);

        void onTaskFinished(boolean result);
    }

    public KgAccountLoadTask(Activity activity, final ResultCallback callback) {
        super(activity, new CheckCallback() {
            @Override
            public boolean parseResponse(String result) {
                return callback.onParseResult(result);
            }

            @Override
            public void onResult(boolean kgLogin) {
                callback.onTaskFinished(kgLogin);
            }
        });
    }

    /** Starts the check; the arguments are not used. */
    public void execute(Integer... params) {
        execute();
    }
}

// Stand-in for the H5 bundle library's app-context holder (package app, not in the tree and not served
// by any registry): answers the running application.
package app;

import android.content.Context;

public final class AppContext {

    /**
     * The running application, as the framework's activity thread knows it; null outside an app.
     */
    public static Context getContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Launches or dismisses from a given Activity; launchForResult adds a request code, and clearData
 * takes no arguments.
 */
package com.zaltatro.fanxing.allinone.adapter.host;

import android.app.Activity;

/**
 * Activity启动器接口
 */
public interface ActivityLauncher {
    void launch(Activity activity);
    void launchForResult(Activity activity, int requestCode);
    void dismiss(Activity activity);
    void clearData();
}

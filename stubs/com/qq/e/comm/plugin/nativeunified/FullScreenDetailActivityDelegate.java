// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the
// full-screen ad detail page of its plug-in core. There is no ad to show: it closes at once.
package com.qq.e.comm.plugin.nativeunified;

import android.app.Activity;

import com.qq.e.comm.plugin.EmptyActivityDelegate;

public class FullScreenDetailActivityDelegate extends EmptyActivityDelegate {

    public FullScreenDetailActivityDelegate(Activity activity) {
        super(activity);
    }
}

// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the
// video ceiling page of its plug-in core. There is no ad to show: it closes at once.
package com.qq.e.comm.plugin.nativeunified;

import android.app.Activity;

import com.qq.e.comm.plugin.EmptyActivityDelegate;

public class VideoCeilingActivityDelegate extends EmptyActivityDelegate {

    public VideoCeilingActivityDelegate(Activity activity) {
        super(activity);
    }
}

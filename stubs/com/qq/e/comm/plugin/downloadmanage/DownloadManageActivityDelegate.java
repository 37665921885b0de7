// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the
// app-download list page of its plug-in core. There is no ad to show: it closes at once.
package com.qq.e.comm.plugin.downloadmanage;

import android.app.Activity;

import com.qq.e.comm.plugin.EmptyActivityDelegate;

public class DownloadManageActivityDelegate extends EmptyActivityDelegate {

    public DownloadManageActivityDelegate(Activity activity) {
        super(activity);
    }
}

// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the
// full-screen interstitial page of its plug-in core. There is no ad to show: it closes at once.
package com.qq.e.comm.plugin.intersitial2.fullscreen;

import android.app.Activity;

import com.qq.e.comm.plugin.EmptyActivityDelegate;

public class FullScreenInterstitialActivityDelegate extends EmptyActivityDelegate {

    public FullScreenInterstitialActivityDelegate(Activity activity) {
        super(activity);
    }
}

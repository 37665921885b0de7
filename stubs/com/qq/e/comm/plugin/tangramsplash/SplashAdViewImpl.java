// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the tangram
// splash ad view of its plug-in core. There is no ad server: it keeps what it was created with and
// shows no ad.
package com.qq.e.comm.plugin.tangramsplash;

import android.content.Context;

import com.qq.e.comm.pi.TGSPVI;

public class SplashAdViewImpl implements TGSPVI {

    private final Context context;
    private final String appId;
    private final String placementId;

    public SplashAdViewImpl(Context context, String appId, String placementId) {
        this.context = context;
        this.appId = appId;
        this.placementId = placementId;
    }
}

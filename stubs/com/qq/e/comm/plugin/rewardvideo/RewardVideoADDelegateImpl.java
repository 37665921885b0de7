// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the
// reward video ad of its plug-in core. There is no ad server: a load reports "no ad" to the ad's
// listener on the main thread.
package com.qq.e.comm.plugin.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.pi.IEGRVADI;
import com.qq.e.comm.util.GDTLogger;

public class RewardVideoADDelegateImpl implements IEGRVADI {

    /** No ad was returned for the request. */
    public static final int ERROR_NO_AD = 1;

    private final Context context;
    private final String appId;
    private final String placementId;
    private final ADListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RewardVideoADDelegateImpl(Context context, String appId, String placementId, ADListener listener) {
        this.context = context;
        this.appId = appId;
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    public void loadAD() {
        GDTLogger.i("reward ad load, appId = " + appId + ", posId = " + placementId);
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADEvent(new ADEvent(ADEvent.EVENT_ERROR, ERROR_NO_AD,
                        "no ad to show: there is no ad server"));
            }
        });
    }
}

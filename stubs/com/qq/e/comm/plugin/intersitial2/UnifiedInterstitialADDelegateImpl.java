// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the
// interstitial ad of its plug-in core. There is no ad server: it keeps what it was created with and
// loads no ad.
package com.qq.e.comm.plugin.intersitial2;

import android.app.Activity;

import com.qq.e.comm.pi.UIADI;
import com.qq.e.tg.interstitial2.UnifiedInterstitialADListener;

public class UnifiedInterstitialADDelegateImpl implements UIADI {

    private final Activity activity;
    private final String appId;
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialADDelegateImpl(Activity activity, String appId, String posId,
                                             UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }
}

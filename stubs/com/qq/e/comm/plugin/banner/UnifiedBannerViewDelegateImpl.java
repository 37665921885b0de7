// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the
// banner ad of its plug-in core. There is no ad server: it keeps what it was created with and
// loads no ad.
package com.qq.e.comm.plugin.banner;

import android.app.Activity;

import com.qq.e.comm.pi.UBVI;
import com.qq.e.tg.banner2.UnifiedBannerADListener;
import com.qq.e.tg.banner2.UnifiedBannerView;

public class UnifiedBannerViewDelegateImpl implements UBVI {

    private final UnifiedBannerView view;
    private final Activity activity;
    private final String appId;
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerViewDelegateImpl(UnifiedBannerView view, Activity activity, String appId, String posId,
                                         UnifiedBannerADListener listener) {
        this.view = view;
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }
}

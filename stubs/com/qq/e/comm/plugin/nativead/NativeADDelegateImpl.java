// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the native ad of its
// plug-in core. There is no ad server: it keeps what it was created with and loads no ad.
package com.qq.e.comm.plugin.nativead;

import android.content.Context;

import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.pi.NADI;

public class NativeADDelegateImpl implements NADI {

    private final Context context;
    private final String appId;
    private final String placementId;
    private final ADListener listener;

    public NativeADDelegateImpl(Context context, String appId, String placementId, ADListener listener) {
        this.context = context;
        this.appId = appId;
        this.placementId = placementId;
        this.listener = listener;
    }
}

// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the view
// of a native express ad of its plug-in core. There is no ad server: it keeps what it was created
// with and renders nothing.
package com.qq.e.comm.plugin.nativead;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.pi.NEADI;
import com.qq.e.comm.pi.NEADVI;
import com.qq.e.tg.nativ.ADSize;

import java.util.HashMap;

import org.json.JSONObject;

public class NativeExpressADViewImpl implements NEADVI {

    private final NEADI delegate;
    private final Context context;
    private final ViewGroup container;
    private final ADSize adSize;
    private final String appId;
    private final String placementId;
    private final JSONObject intentParams;
    private final HashMap<String, JSONObject> extraParams;

    public NativeExpressADViewImpl(NEADI delegate, Context context, ViewGroup container, ADSize adSize,
                                   String appId, String placementId, JSONObject intentParams,
                                   HashMap<String, JSONObject> extraParams) {
        this.delegate = delegate;
        this.context = context;
        this.container = container;
        this.adSize = adSize;
        this.appId = appId;
        this.placementId = placementId;
        this.intentParams = intentParams;
        this.extraParams = extraParams;
    }
}

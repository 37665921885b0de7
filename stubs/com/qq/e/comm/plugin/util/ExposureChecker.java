// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the exposure checker
// of a tangram ad of its plug-in core. There is no ad on screen, so it reports no exposure.
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.pi.TGEPI;
import com.qq.e.comm.pi.TangramExposureCallback;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ExposureChecker implements TGEPI {

    private final JSONObject ad;
    private final WeakReference<TangramExposureCallback> callback;

    public ExposureChecker(JSONObject ad, WeakReference<TangramExposureCallback> callback) {
        this.ad = ad;
        this.callback = callback;
    }
}

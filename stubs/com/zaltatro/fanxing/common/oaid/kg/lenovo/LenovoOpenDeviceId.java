// Stand-in for the Lenovo open-device-id client (a vendor ROM service, com.zui.deviceidservice, not served by any
// registry): the device here has no such service, so no id is read.
package com.zaltatro.fanxing.common.oaid.kg.lenovo;

import android.content.Context;

public class LenovoOpenDeviceId {

    /** Told once the id service is connected; the stand-in has none to connect to. */
    public interface CallBack {
    }

    /** Would bind the vendor's id service; answers -1, none is there. */
    public int init(Context context, CallBack callBack) {
        return -1;
    }

    /** The OAID; null while no id service is connected. */
    public String getOAID() {
        return null;
    }
}

// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the listener that
// an ad object hands to the plug-in, which reports to it.
package com.qq.e.comm.adevent;

public interface ADListener {

    void onADEvent(ADEvent event);
}

/*
 * Records each dispatch tracking event as one APM rate sample carrying both strings as parameters.
 */
package com.zaltatro.fanxing.core.common.http;

import com.zaltatro.fanxing.allinone.base.net.service.dispatch.impl.monitor.DispatchTracker;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;

public class ApmTrackReporter implements DispatchTracker {
    @Override
    public void onTrack(String para, String para1) {
        ApmDataEnum.APM_NET_DISPATCH__TRACK.startRate(true);
        // Concatenating with an empty string turns a null argument into the text "null" instead of
        // passing null.
        ApmDataEnum.APM_NET_DISPATCH__TRACK.addParams("para", para + "");
        ApmDataEnum.APM_NET_DISPATCH__TRACK.addParams("para1", para1 + "");
        ApmDataEnum.APM_NET_DISPATCH__TRACK.end();
    }
}

package com.zaltatro.fanxing.modul.mainframe.openlive;

import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.modul.liverecord.LiveRecordManager;
import com.zaltatro.fanxing.router.FARouterManager;

/**
 * Last step of a normal live's chain: close the loading dialog, reset the cached state, set the
 * live type and open the star's studio (page 491153471), which starts on its live-prepare page.
 */
public class LiveFinalProcessor extends OpenLiveProcessor {

    LiveFinalProcessor(OpenLiveController host) {
        super(host);
    }

    @Override
    public void process(Object o) {
        super.process(o);
        dismissWait();

        MobileLiveStaticCache.setRoomState(0);
        LiveRecordManager.getInstance().setLiveType(0);
        FARouterManager.getInstance().startActivity(activity, 491153471);
    }

    @Override
    protected String getTag() {
        return "LiveFinalProcessor";
    }
}

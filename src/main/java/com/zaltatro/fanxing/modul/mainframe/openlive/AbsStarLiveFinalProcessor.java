/*
 * Ends the chain: it never calls passToNext. After the base logging and host notification, it
 * closes the wait dialog, sets the cached room state to 0 and the record manager's live type to 2,
 * then starts the routed activity.
 */
package com.zaltatro.fanxing.modul.mainframe.openlive;

import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.modul.liverecord.LiveRecordManager;
import com.zaltatro.fanxing.router.FARouterManager;

public class AbsStarLiveFinalProcessor extends OpenLiveProcessor {

    AbsStarLiveFinalProcessor(OpenLiveController host) {
        super(host);
    }

    @Override
    public void process(Object o) {
        super.process(o);
        dismissWait();

        MobileLiveStaticCache.setRoomState(0);
        LiveRecordManager.getInstance().setLiveType(2);
        FARouterManager.getInstance().startActivity(activity, 713459242);
    }

    @Override
    protected String getTag() {
        return "AbsStarLiveFinalProcessor";
    }
}

package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LocationTask;

/**
 * The studio as a game live's prepare page sees it: whether it is in front, the live's location,
 * whether the star may edit the live's title, and closing the page.
 */
public interface LivePrepareHost {

    /** The page is in front (not closing). */
    boolean isActive();

    /** The location found so far, null while none is. */
    LocationTask.LocationInfo getLocationInfo();

    void requestLocation();

    /** The star's title may be edited (it is not under audit). */
    boolean canEditTitle();

    void closePrepare();
}

package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LocationTask;

/**
 * The studio as its live-prepare page sees it: the cover and the location of the live, the
 * camera, and the steps that leave the page (start the live, close it, hide it for a panel).
 */
public interface VideoLivePrepareHost {

    String getCoverUrl();

    void setCoverUrl(String coverUrl);

    /** The location found so far, null while none is. */
    LocationTask.LocationInfo getLocationInfo();

    void requestLocation();

    boolean isFrontCamera();

    boolean isPrepareShowing();

    void setPrepareVisible(boolean visible);

    /** The star tapped the start button and the page's checks passed. */
    void startLive();

    void closePrepare();
}

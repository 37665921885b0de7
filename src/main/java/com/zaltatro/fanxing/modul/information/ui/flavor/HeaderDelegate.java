package com.zaltatro.fanxing.modul.information.ui.flavor;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.liveforecast.LiveForecastInfo;
import com.zaltatro.fanxing.modul.information.helper.RoomHost;

/**
 * The name under which the profile page reaches {@link UserInfoTopDelegate2}: its header. The
 * header reads the stars info from the page ({@link RoomHost#getStarsInfo()}) whether or not it
 * came with the intent.
 */
public class HeaderDelegate extends UserInfoTopDelegate2 {

    public HeaderDelegate(Activity activity, RoomHost host, boolean hasStarsInfo) {
        super(activity, host);
    }

    /** The header's photos play on their own only while the header is not stuck away. */
    public void onStickyChanged(boolean stick) {
        setPhotoAutoPlay(!stick);
    }

    public void onTopSlideDownStart(int dy) {
        onContentScrolled(dy);
    }

    public void onTopSlideDownEnd(long duration) {
        animateTopReset(duration);
    }

    public void updateTab(int index) {
        setRichLevel(index);
    }

    public void setEnabledState(boolean enabled) {
        setFollowVisible(enabled);
    }

    public void setCheckedState(boolean checked) {
        setFansEnterMode(checked);
    }

    public void updateCount(int count) {
        setBeanFanNum(count);
    }

    public void reset() {
        setBeanFanClickListeners();
    }

    public void showLiveForecast(LiveForecastInfo info) {
        updateLiveState(info);
    }
}

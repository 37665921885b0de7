/*
 * Renames ExposureDurationTracker's calls for the live tab's list. isTracking, startTracking and
 * stopTracking forward to isStarted, start and end with the same arguments, and the constructor
 * passes the activity and log tag to the tracker.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Activity;

import com.zaltatro.fanxing.modul.mainframe.entity.ExposureDurationExtraEntity;

import java.util.List;

/**
 * ExposureDurationTracker under the names the live tab's list calls.
 */
public class ExposureDurationHelper extends ExposureDurationTracker {

    public ExposureDurationHelper(Activity context, String logTag) {
        super(context, logTag);
    }

    public boolean isTracking() {
        return isStarted();
    }

    public void startTracking(String caller, List<ExposureDurationExtraEntity> exposureList, boolean restart) {
        start(caller, exposureList, restart);
    }

    public void stopTracking(String caller) {
        end(caller);
    }
}

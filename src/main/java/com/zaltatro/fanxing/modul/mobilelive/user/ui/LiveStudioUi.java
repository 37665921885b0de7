package com.zaltatro.fanxing.modul.mobilelive.user.ui;

/**
 * The star's live screen (the studio) as the parts that it creates with it know it: the official
 * channel's delegate is handed it.
 */
public interface LiveStudioUi {
}

package com.zaltatro.fanxing.splash.entity;

import android.content.Context;
import android.os.Parcelable;

/**
 * A splash the launch shows: its image, how long it shows and what a tap or a skip does. It goes
 * between activities as a Parcelable.
 */
public interface ISplashImageEntity extends Parcelable {
    /** A splash opened by a tap; the shake splash uses TRIGGER_SHAKE. */
    int TRIGGER_CLICK = 0;
    int TRIGGER_SHAKE = 1;

    String getImageURL();

    String getLocalFilePath();

    void setLocalFilePath(String localFilePath);

    long getSplashId();

    boolean isClickable();

    /** In ms. */
    long getShowTime();

    String getCrossBandText();

    int getFloatSpace();

    /**
     * How the splash's target is opened. Splashes that have no such setting open by a tap.
     */
    default int getTriggerType() {
        return TRIGGER_CLICK;
    }

    void handleSplashClickEvent(Context context);

    void onSplashViewShow(Context context);

    void onSplashSkip(Context context);
}

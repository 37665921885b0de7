/*
 * Opens a material selection screen from an Activity with a Bundle of arguments, optionally
 * checking permissions first, and reports through BeatSelectionCallback.
 */
package com.zaltatro.fanxing.liveapi.check;

import android.app.Activity;
import android.os.Bundle;

import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.callback.BeatSelectionCallback;

public interface MaterialSelectUtil {
    void openSelection(final Activity activity, final boolean checkPermission, final Bundle bundle, final BeatSelectionCallback callback);
}

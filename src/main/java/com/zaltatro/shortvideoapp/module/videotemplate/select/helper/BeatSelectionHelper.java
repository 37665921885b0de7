package com.zaltatro.shortvideoapp.module.videotemplate.select.helper;

import android.app.Activity;
import android.os.Bundle;

import com.zaltatro.shortvideoapp.module.videotemplate.select.picker.SelectLauncher;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.callback.BeatSelectionCallback;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.callback.MaterialCallback;

/**
 * Opens the material picker of a beat (卡点) template with the caller's extras; a callback that is
 * also a MaterialCallback hears the chosen materials.
 */
public class BeatSelectionHelper {

    public static void openSelection(Activity activity, boolean capture, Bundle bundle, BeatSelectionCallback callback) {
        if (activity == null) {
            return;
        }
        SelectLauncher.openUploadPicker(activity, capture, bundle,
                callback instanceof MaterialCallback ? (MaterialCallback) callback : null);
    }
}

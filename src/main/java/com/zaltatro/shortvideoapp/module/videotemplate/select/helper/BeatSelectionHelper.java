package com.zaltatro.shortvideoapp.module.videotemplate.select.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zaltatro.shortvideoapp.module.videotemplate.model.entity.BeatEntity;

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

    /**
     * Opens the picker for the materials of a beat template; the beat's config decides the media
     * types (null: photos and videos). The picker needs an Activity.
     */
    public static void openBeatSelection(Context context, BeatEntity selectBeat, BeatSelectionCallback callback) {
        if (!(context instanceof Activity)) {
            return;
        }
        SelectLauncher.pickMaterialsForBeat(context, selectBeat,
                callback instanceof MaterialCallback ? (MaterialCallback) callback : null);
    }

    /**
     * The template's module and material ids, the origin and the bar flags have no reader in the
     * picker; the beat decides what is picked.
     */
    public static void openBeatSelection(Context context, int moduleId, int matType, int matId, BeatEntity selectBeat,
                                         int from, boolean hideTopBar, boolean hideBottomBar, BeatSelectionCallback callback) {
        openBeatSelection(context, selectBeat, callback);
    }

    public static void openBeatSelection(Context context, BeatSelectionCallback callback) {
        openBeatSelection(context, null, callback);
    }
}

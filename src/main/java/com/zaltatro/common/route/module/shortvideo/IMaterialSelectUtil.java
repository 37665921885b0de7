/*
 * Route module contract for opening beat selection, through three overloads taking fewer arguments
 * each, and for picking material items, whose results come back through SelectCallback.
 */
package com.zaltatro.common.route.module.shortvideo;

import android.content.Context;
import android.os.Bundle;

import com.zaltatro.common.route.IRouteModule;
import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MaterialItem;
import com.zaltatro.shortvideoapp.module.videotemplate.model.entity.BeatEntity;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.callback.BeatSelectionCallback;

import java.util.List;

public interface IMaterialSelectUtil extends IRouteModule {

    void openBeatSelection(Context context, int primarySoundCardId, int primarySoundCardSlot,
                           int secondSoundCardId, BeatEntity selectedBeat, int selectedBeatUserMixerId,
                           boolean triggerSolo, boolean toggleLoop, BeatSelectionCallback callback);

    /**
     * These are shorter overloads; the values used for the omitted arguments are left to the
     * implementation.
     */
    void openBeatSelection(Context context, BeatEntity selectedBeat, BeatSelectionCallback callback);

    void openBeatSelection(Context context, BeatSelectionCallback callback);

    /**
     * Opens the picture picker; the callback gets the chosen items.
     */
    void selectMaterial(Context context, SelectCallback callback);

    /**
     * Receives the selected MaterialItem list together with a Context and a Bundle.
     */
    interface SelectCallback {
        void onSelected(List<MaterialItem> selected, Context context, Bundle bundle);
    }
}

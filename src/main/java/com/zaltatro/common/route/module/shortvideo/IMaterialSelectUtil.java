package com.zaltatro.common.route.module.shortvideo;

import android.content.Context;

import com.zaltatro.common.route.IRouteModule;
import com.zaltatro.shortvideoapp.module.videotemplate.model.entity.BeatEntity;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.callback.BeatSelectionCallback;

public interface IMaterialSelectUtil extends IRouteModule {

    /**
     * This is the full form. The shorter overloads leave out the sound-card ids, slot, mixer id
     * and the solo and loop flags, and the implementation picks their values.
     */
    void openBeatSelection(Context context, int primarySoundCardId, int primarySoundCardSlot,
                           int secondSoundCardId, BeatEntity selectedBeat, int selectedBeatUserMixerId,
                           boolean triggerSolo, boolean toggleLoop, BeatSelectionCallback callback);

    void openBeatSelection(Context context, BeatEntity selectedBeat, BeatSelectionCallback callback);

    void openBeatSelection(Context context, BeatSelectionCallback callback);

}

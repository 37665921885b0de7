/*
 * Singleton IMaterialSelectUtil that lets other modules open the beat picker and the image picker
 * through the shared interface. The three openBeatSelection overloads pass their arguments
 * unchanged to BeatSelectionHelper. They range from the bare context-and-callback form to the one
 * that also carries module, material type, material id, source and top and bottom bar flags.
 * selectMaterial wraps the caller's SelectCallback in a MaterialCallback for
 * SelectLauncher.pickImages.
 */
package com.zaltatro.shortvideoapp.provider;

import android.content.Context;
import android.os.Bundle;

import com.zaltatro.common.route.module.shortvideo.IMaterialSelectUtil;
import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MaterialItem;
import com.zaltatro.shortvideoapp.module.videotemplate.model.entity.BeatEntity;
import com.zaltatro.shortvideoapp.module.videotemplate.select.helper.BeatSelectionHelper;
import com.zaltatro.shortvideoapp.module.videotemplate.select.picker.SelectLauncher;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.callback.BeatSelectionCallback;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.callback.MaterialCallback;

import java.util.List;

/**
 * Description: 素材选中Provider
 */
public class MaterialSelectProvider implements IMaterialSelectUtil {

    private MaterialSelectProvider() {

    }

    private static class SingletonHolder {
        private static final MaterialSelectProvider INSTANCE
                = new MaterialSelectProvider();
    }

    public static MaterialSelectProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void openBeatSelection(Context context, BeatEntity selectBeat,
                                  BeatSelectionCallback callback) {
        BeatSelectionHelper.openBeatSelection(context, selectBeat, callback);
    }

    @Override
    public void openBeatSelection(Context context, int moduleId, int matType, int matId, BeatEntity selectBeat,
                                  int from, boolean hideTopBar, boolean hideBottomBar, BeatSelectionCallback callback) {
        BeatSelectionHelper.openBeatSelection(context, moduleId, matType, matId, selectBeat, from, hideTopBar, hideBottomBar,
                callback);
    }

    @Override
    public void openBeatSelection(Context context, BeatSelectionCallback callback) {
        BeatSelectionHelper.openBeatSelection(context, callback);
    }

    @Override
    public void selectMaterial(Context context, SelectCallback callback) {
        // Only onSelected is forwarded, passing the images, the selecting context and the report
        // bundle through untouched. Start and finish events are dropped, so the caller hears about
        // a selection but not about when picking starts or ends.
        SelectLauncher.pickImages(context, new MaterialCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSelected(List<MaterialItem> images, Context selectedContext, Bundle report) {
                callback.onSelected(images, selectedContext, report);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}

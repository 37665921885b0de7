/*
 * Creates a NativeBeautyEffect, registers a track listener, and starts rendering one face whose
 * listener counts render errors. It then feeds results straight into the library's shared callback
 * object. The expected values show which results pass: a hand result with value 0 is not
 * forwarded, and a render result counts as an error at -1 but not at 0. Stopping the face and then
 * releasing the effect are each checked to cut off further delivery.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.beauty.effect;

import android.app.Application;

import com.zaltatro.beauty.KuGouBeautyCallBack;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.BeautyFaceBean;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.RenderFaceListener;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.effect.FaceTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The beauty library's results reach the effect that registered for them: hand results (types 4
 * and 5) the track listener, render errors (types 1 and 2) the listener of the face being
 * rendered; nothing reaches either once the face stops or the effect is released.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeBeautyEffectTest {

    @Test
    public void libraryResultsReachTheTrackListenerAndTheRenderedFace() {
        NativeBeautyEffect effect = new NativeBeautyEffect(RuntimeEnvironment.getApplication(), 15);
        final List<String> tracks = new ArrayList<>();
        effect.setTrackListener(new FaceTracker.TrackListener() {
            @Override
            public void onCallback(int what, int value) {
                // Each result is stored as what:value, so the whole delivery order can be compared
                // with one list.
                tracks.add(what + ":" + value);
            }
        });
        // A one-element array lets the anonymous listener change the count.
        final int[] errors = new int[1];
        BeautyFaceBean face = BeautyFaceBean.wrapper("/sdcard/face", BeautyFaceBean.BEAUTY_PLAN_KUGOU, -1, true, 0,
                new RenderFaceListener() {
                    @Override
                    public void onStartRender() {
                    }

                    @Override
                    public void onFinishRender() {
                    }

                    @Override
                    public void onRenderError() {
                        errors[0]++;
                    }
                });
        effect.startRenderFace(face);
        // instance() returns a shared object, so the effect built above must already be registered
        // on it for these calls to reach the effect.
        KuGouBeautyCallBack library = KuGouBeautyCallBack.instance();

        // The arguments are the type, a value that is 0 in every call here, and the result value.
        library.OnKuGouBeautyCallBack(4, 0, 1);
        library.OnKuGouBeautyCallBack(5, 0, 0);
        library.OnKuGouBeautyCallBack(5, 0, -1);
        library.OnKuGouBeautyCallBack(1, 0, 0);
        library.OnKuGouBeautyCallBack(2, 0, -1);
        // Only 4:1 and 5:-1 arrive, so the type 5 result with value 0 was filtered out.
        assertEquals(Arrays.asList("4:1", "5:-1"), tracks);
        assertEquals(1, errors[0]);

        // Stopping the face detaches its listener; the render error that follows must not be
        // counted.
        effect.stopRenderFace(face);
        library.OnKuGouBeautyCallBack(1, 0, -1);
        assertEquals(1, errors[0]);

        effect.release();
        // After release even a hand result is dropped, which leaves the list at its two entries.
        library.OnKuGouBeautyCallBack(4, 0, 2);
        assertEquals(2, tracks.size());
    }
}

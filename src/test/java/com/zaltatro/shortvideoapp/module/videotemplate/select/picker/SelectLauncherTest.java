/*
 * Checks, under Robolectric, that SelectLauncher.pickImages opens the fragment-container activity
 * with SelectionFragment's class name. It also checks that pickImages leaves the shared
 * SelectionSpec singleton set up for image picking with the given callback. The assertions read
 * the singleton after the call returns, so they pass only if pickImages fills it in by then.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.select.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MaterialItem;
import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MimeType;
import com.zaltatro.shortvideoapp.common.SVFragContainerActivity;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.callback.BaseMaterialCallback;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.internal.entity.SelectionSpec;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.ui.SelectionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelectLauncherTest {

    @Test
    public void pickImagesOpensSelectionPageWithImageSpec() {
        // setup() runs the activity through its lifecycle so its shadow can record any activity it
        // starts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The empty body is enough here: only this object's identity matters, and the assertSame
        // at the end checks it.
        BaseMaterialCallback callback = new BaseMaterialCallback() {
            @Override
            public void onSelected(List<MaterialItem> images, Context context, Bundle report) {
            }
        };

        SelectLauncher.pickImages(activity, callback);

        // Gives the intent that pickImages started; if none was started it is null and the next
        // line fails with a NullPointerException.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SVFragContainerActivity.class.getName(), started.getComponent().getClassName());
        // The test pins the literal extra key, so renaming the key the container reads breaks this
        // assertion.
        assertEquals(SelectionFragment.class.getName(), started.getStringExtra("KEY_FRAG_CLASS"));
        SelectionSpec spec = SelectionSpec.getInstance();
        assertEquals(MimeType.ofImage(), spec.mimeTypeSet);
        // The literal values are compared as they are, so renumbering the constants behind
        // selectMode or playModel breaks this test.
        assertEquals(2, spec.selectMode);
        assertTrue(spec.cropEnabled);
        assertEquals(1, spec.playModel);
        assertSame(callback, spec.materialCallback);
    }
}

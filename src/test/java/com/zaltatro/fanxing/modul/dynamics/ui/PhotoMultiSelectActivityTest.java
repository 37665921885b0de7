/*
 * Starts PhotoMultiSelectActivity from a bare editor activity and builds it from the started
 * intent. It checks that the page asks KucyPhotoSelectActivity for a result, then feeds that
 * request a result carrying one image URI with size and side extras. The page must finish with
 * RESULT_OK and a "select_photos" list holding that one photo by its path.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zaltatro.fanxing.core.module.user.ui.KucyPhotoSelectActivity;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dynamic editor's photo pick goes through the app's own picker, which lists the device's
 * images; the photo chosen there comes back to the editor under "select_photos".
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoMultiSelectActivityTest {

    @Test
    public void aPhotoChosenInTheAppsPickerComesBackToTheEditor() {
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        // The integer arguments are passed as they stand. The check is only on the picker that
        // gets opened.
        PhotoMultiSelectActivity.start(editor, 0, 9, 17);
        Intent open = shadowOf(editor).getNextStartedActivity();
        ActivityController<PhotoMultiSelectActivity> pick = Robolectric.buildActivity(PhotoMultiSelectActivity.class, open).setup();
        ShadowActivity.IntentForResult picker = shadowOf(pick.get()).getNextStartedActivityForResult();
        assertNotNull(picker);
        assertEquals(KucyPhotoSelectActivity.class.getName(), picker.intent.getComponent().getClassName());

        String path = new File("/sdcard/DCIM/sea.jpg").getAbsolutePath();
        // receiveResult delivers to the page the result of the request it started, with result
        // code 19 and a file URI as data.
        shadowOf(pick.get()).receiveResult(picker.intent, 19, new Intent().setData(Uri.fromFile(new File(path)))
                .putExtra("key_select_size", 2048L).putExtra("key_select_max_side", 800));

        assertEquals(Activity.RESULT_OK, shadowOf(pick.get()).getResultCode());
        ArrayList<PhotoEntity> photos = shadowOf(pick.get()).getResultIntent().getParcelableArrayListExtra("select_photos");
        assertEquals(1, photos.size());
        // The entity gives back the absolute file path, not the file URI string.
        assertEquals(path, photos.get(0).getUri());
    }
}

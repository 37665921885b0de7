/*
 * Grants read-storage permission, installs a fake media provider that answers every query with one
 * row, and opens the picker through newCropIntent. The loop then idles the looper and sleeps in
 * turns until the list has two children, the camera cell and the one photo, or until 100 rounds
 * have passed. The photo cell is clicked, and the next started activity must be the cropper.
 */
package com.zaltatro.fanxing.core.modul.photo.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.modul.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app's photo picker, as the star's cover pick opens it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSelectActivityTest {

    /** The device's photos show after the camera cell once they are read; a tapped photo goes to the cropper. */
    @Test
    public void thePickerListsTheDevicesPhotosAndATappedOneGoesToTheCropper() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registering under the authority "media" makes the content resolver's MediaStore queries
        // reach this provider.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // The cursor takes whatever projection the picker asks for, and the row's six
                // values fill it in order, so they line up only while the projection names these
                // six columns in this sequence.
                MatrixCursor cursor = new MatrixCursor(projection);
                cursor.addRow(new Object[]{1, "/sdcard/DCIM/Camera/a.jpg", 1000L, 640, 640, "Camera"});
                return cursor;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        Activity picker = Robolectric.buildActivity(PhotoSelectActivity.class,
                PhotoSelectActivity.newCropIntent(RuntimeEnvironment.getApplication(), false, null)).setup().get();
        RecyclerView list = picker.findViewById(R.id.fa_kucy_photo_list);
        // Each round advances the main looper's clock by 100 ms and also sleeps 20 ms of real
        // time, so results posted from other threads get a chance to arrive. The loop stops early
        // once the second cell appears.
        for (int i = 0; i < 100 && list.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(2, list.getChildCount());
        // Child 0 is the camera cell, so child 1 is the one photo.
        list.getChildAt(1).performClick();
        assertEquals(CropImageActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Writes a 1234-byte temporary file, points the helper's static photoPath at it, and checks that
 * getCapturedPhoto reports that path and byte count. It then deletes the file and checks that the
 * same call returns null. photoPath is static, so it stays set after the test ends.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.app.Application;

import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The photo just taken for a dynamic is the file at photoPath, with its size; no file, no photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicPhotoHelperTest {

    @Test
    public void theCapturedPhotoIsTheFileAtThePhotoPath() throws Exception {
        File file = File.createTempFile("capture", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[1234]);
        out.close();

        // The null argument shows the result is read from photoPath alone. The URI is expected to
        // be the absolute path as given.
        DynamicPhotoHelper.photoPath = file.getAbsolutePath();
        PhotoEntity photo = DynamicPhotoHelper.getCapturedPhoto(null);
        assertEquals(file.getAbsolutePath(), photo.getUri());
        assertEquals(1234L, photo.getSize());

        // Deleting the file while photoPath still names it is what makes the second call give
        // null.
        file.delete();
        assertNull(DynamicPhotoHelper.getCapturedPhoto(null));
    }
}

/*
 * Opens PhotoFullScreenActivity with an empty photo_data list and checks that the page is already
 * finishing once setup returns, so a viewer with nothing to show closes itself.
 */
package com.zaltatro.fanxing.core.modul.photo.ui;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhotoFullScreenActivityTest {

    @Test
    public void anEmptyPhotoListClosesTheViewer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoFullScreenActivity.class);
        intent.putParcelableArrayListExtra("photo_data", new ArrayList<android.os.Parcelable>());
        PhotoFullScreenActivity activity = Robolectric.buildActivity(PhotoFullScreenActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}

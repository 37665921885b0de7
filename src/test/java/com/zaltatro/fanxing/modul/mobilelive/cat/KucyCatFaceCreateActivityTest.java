/*
 * Walks cat-face creation through its titled stages. The entrance's camera item records an intent
 * that the test uses to build the create page. A fake camera result carrying an inline bitmap
 * moves the page to preview, and the preview's button moves it to editing. Last, the editing paint
 * view is laid out and drawn.
 */
package com.zaltatro.fanxing.modul.mobilelive.cat;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The entrance page's camera item opens the create page in capture mode; the camera's picture
 * takes it on to the preview, whose button goes on to editing.
 */
@RunWith(RobolectricTestRunner.class)
public class KucyCatFaceCreateActivityTest {

    @Test
    public void cameraItemOpensTheModesInTurn() {
        // Robolectric denies permissions unless they are granted, so CAMERA is granted before the
        // item is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        KucyCatFaceCreateEntranceActivity entrance =
                Robolectric.buildActivity(KucyCatFaceCreateEntranceActivity.class).setup().get();
        entrance.findViewById(R.id.fx_upload_from_camera_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the started intent rather than launching it, and the create page
        // below is built from that same intent so it gets its extras.
        Intent started = shadowOf(entrance).getNextStartedActivity();
        assertEquals(KucyCatFaceCreateActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<KucyCatFaceCreateActivity> controller =
                Robolectric.buildActivity(KucyCatFaceCreateActivity.class, started).setup();
        KucyCatFaceCreateActivity page = controller.get();
        assertEquals("生成猫脸形象", page.getTopBar().getTitleView().getText().toString());

        // An image in the "data" extra is how a camera capture returns a thumbnail.
        Intent result = new Intent("inline-data");
        result.putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The page is paused and then resumed around the result, the order Android uses when a
        // started activity returns.
        controller.pause();
        page.onActivityResult(16, 17, result);
        controller.resume();
        assertEquals("猫脸形象预览", page.getTopBar().getTitleView().getText().toString());

        ViewGroup container = (ViewGroup) page.findViewById(R.id.fx_container_layout);
        // Stages are found by child position, index 1 for preview and 2 for editing, so reordering
        // the container's children breaks these lookups.
        ViewGroup preview = (ViewGroup) container.getChildAt(1);
        preview.getChildAt(1).performClick();
        assertEquals("猫脸形象编辑", page.getTopBar().getTitleView().getText().toString());
        View paint = ((ViewGroup) container.getChildAt(2)).getChildAt(1);
        // A layout gives the view a nonzero size; drawing it onto a 360 by 640 bitmap runs its
        // drawing code, which has no assertion, so the test passes as long as it doesn't throw.
        paint.layout(0, 0, 360, 640);
        paint.draw(new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)));
    }
}

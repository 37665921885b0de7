/*
 * Writes a 200 by 100 PNG into the cache directory and opens CropImageActivity on its file URI
 * with a 1:1 aspect and a 50 by 50 output. It then clicks the confirm button and decodes the file
 * named in the result. The second test calls the static cropRect directly with image sizes and
 * aspect extras. NATIVE graphics mode makes Bitmap compress and decode handle real pixels and
 * sizes.
 */
package com.zaltatro.fanxing.core.modul.crop;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The crop page that the photo jobs open: the image is cut to the asked aspect and size and comes
 * back as a file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {

    @Test
    public void confirmSavesTheCentredCropAtTheOutputSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File in = new File(app.getCacheDir(), "wide.png");
        // The width is twice the height, so a 1:1 aspect has to cut a centred square from the
        // middle.
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        FileOutputStream os = new FileOutputStream(in);
        wide.compress(Bitmap.CompressFormat.PNG, 100, os);
        os.close();

        Intent intent = new Intent(app, CropImageActivity.class).putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra("outputX", 50).putExtra("outputY", 50);
        intent.setData(Uri.fromFile(in));
        Activity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();

        // The confirm button is found by position, taking the second child of the second child of
        // the content's first child, so a layout change that moves it breaks this line.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The result carries the saved file's URI both as its data and as its action string.
        assertEquals(result.getData().toString(), result.getAction());
        FileInputStream saved = new FileInputStream(result.getData().getPath());
        Bitmap out = BitmapFactory.decodeStream(saved);
        saved.close();
        assertNotNull(out);
        assertEquals(50, out.getWidth());
        assertEquals(50, out.getHeight());
    }

    @Test
    public void cropRectKeepsTheAspectInsideTheImage() {
        Intent square = new Intent().putExtra("aspectX", 1).putExtra("aspectY", 1);
        // For 200 by 100 at 1:1, the square side is the smaller edge, 100. It is centred by (200 -
        // 100) / 2 = 50 on x, which gives 50,0 to 150,100. The tall 100 by 200 image gets the same
        // offset on y.
        assertEquals(new Rect(50, 0, 150, 100), CropImageActivity.cropRect(200, 100, square));
        assertEquals(new Rect(0, 50, 100, 150), CropImageActivity.cropRect(100, 200, square));
        Intent free = new Intent().putExtra("aspectX", 1).putExtra("aspectY", 1).putExtra("freeCrop", true);
        // With freeCrop true the aspect is ignored and the whole 200 by 100 image is kept.
        assertEquals(new Rect(0, 0, 200, 100), CropImageActivity.cropRect(200, 100, free));
    }
}

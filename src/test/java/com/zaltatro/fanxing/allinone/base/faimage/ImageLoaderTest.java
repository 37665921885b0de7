/*
 * Installs a Glide4ImageLoader as ImageLoader's engine and writes a 40 by 20 red PNG to the cache
 * folder before each test, then loads that file through ImageLoader.with. One load asks for a
 * circle and receives its result through an ImageLoadCallback, and the test checks the bitmap's
 * size and pixels. The other load uses a FaImageCallback with no target view and must receive a
 * Drawable. Both tests wait on an AtomicReference that the callback fills.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.zaltatro.fanxing.allinone.base.image.glide4.Glide4ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Loads go from ImageLoader.with through the Glide engine that the application sets, with the
 * shape that the request asks for, to a callback of the kind that it names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    private Application app;
    private File image;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Init runs before each test, so every load goes through a new Glide4ImageLoader built for
        // the current application.
        ImageLoader.init(new Glide4ImageLoader(app));
        // ARGB_8888 keeps an alpha channel. Erasing to red makes every pixel fully opaque, so a
        // transparent corner later can only come from the circle crop.
        Bitmap red = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        image = new File(app.getCacheDir(), "red.png");
        FileOutputStream out = new FileOutputStream(image);
        // PNG is lossless and ignores the quality value, so the file decodes back to exact red.
        red.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void circleLoadDeliversACroppedRoundBitmap() {
        final AtomicReference<Bitmap> result = new AtomicReference<>();
        ImageLoader.with(app).load(image).circle().listener(new ImageLoadCallback<Bitmap>() {
            @Override
            public void onResult(Bitmap bitmap) {
                result.set(bitmap);
            }
        }).request();
        await(result);
        Bitmap bitmap = result.get();
        // The circle is cut from the shorter side, so 40 by 20 becomes 20 by 20, and the centre
        // pixel (10, 10) stays pure red.
        assertEquals(20, bitmap.getWidth());
        assertEquals(20, bitmap.getHeight());
        // The corner (0, 0) lies outside the circle of radius 10 centred at (10, 10), so its alpha
        // must be 0.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        assertEquals(Color.RED, bitmap.getPixel(10, 10));
    }

    @Test
    public void drawableCallbackWithoutAViewGetsADrawable() {
        final AtomicReference<Object> result = new AtomicReference<>();
        ImageLoader.with(app).load(image).callback(new FaImageCallback<Drawable>() {
            @Override
            public void onResult(Drawable drawable) {
                result.set(drawable);
            }
        }).start();
        await(result);
        assertTrue(result.get() instanceof Drawable);
        // The drawable's intrinsic width must equal the file's 40 pixels, which shows that no crop
        // or resize was applied on this route.
        assertEquals(40, ((Drawable) result.get()).getIntrinsicWidth());
    }
}

/*
 * Subclasses DefaultLoadBitmapCallback with a getBitmap that answers from a map, then checks that
 * loadImage builds its array by calling getBitmap for each bean in the given order.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.bitmap;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

/**
 * The gift stage's images load one per bean, in the beans' order, a missing one staying null;
 * no beans give no array.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultLoadBitmapCallbackTest {

    @Test
    public void loadsOneBitmapPerBeanInOrder() {
        final GdxLoadBitmapBean first = new GdxLoadBitmapBean();
        final GdxLoadBitmapBean second = new GdxLoadBitmapBean();
        final GdxLoadBitmapBean missing = new GdxLoadBitmapBean();
        // Keyed by the bean objects; missing has no entry, so getBitmap returns null for it.
        final Map<GdxLoadBitmapBean, Bitmap> images = new HashMap<>();
        images.put(first, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        images.put(second, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        DefaultLoadBitmapCallback callback = new DefaultLoadBitmapCallback() {
            @Override
            public Bitmap getBitmap(GdxLoadBitmapBean bean) {
                return images.get(bean);
            }
        };

        // Order second, missing, first: the result must keep these positions, with null at index 1
        // for the bean without an image.
        Bitmap[] loaded = callback.loadImage(new GdxLoadBitmapBean[]{second, missing, first});

        assertArrayEquals(new Bitmap[]{images.get(second), null, images.get(first)}, loaded);
        assertNull(callback.loadImage(new GdxLoadBitmapBean[0]));
        assertNull(callback.loadImage(null));
    }
}

/*
 * Checks one calculator's computeDimensions against sizes larger than the bounds, sizes very thin
 * in either direction, and a zero width.
 */
package com.zaltatro.fanxing.util;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;

/**
 * The size a chat image is shown at: within the bounds, keeping the aspect ratio where the
 * bounds allow it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageSizeCalculatorTest {

    private final ImageSizeCalculator calculator = new ImageSizeCalculator(80, 92, 120, 120);

    @Test
    public void largeImagesShrinkToTheMaximumKeepingTheirRatio() {
        // 240 by 200 is scaled by 120/240 to 120 by 100, keeping the 6:5 ratio.
        assertArrayEquals(new int[]{120, 100}, calculator.computeDimensions(240, 200));
        assertArrayEquals(new int[]{100, 120}, calculator.computeDimensions(200, 240));
    }

    @Test
    public void thinImagesAreRaisedToTheMinimumAndCapped() {
        // Scaled to width 120 the height would be 30, so it is raised to 92 and the ratio gives
        // way.
        assertArrayEquals(new int[]{120, 92}, calculator.computeDimensions(400, 100));
        assertArrayEquals(new int[]{80, 120}, calculator.computeDimensions(100, 400));
    }

    @Test
    public void unknownSizeGivesTheMinimum() {
        // A zero width yields the smallest pair, whatever the height.
        assertArrayEquals(new int[]{80, 92}, calculator.computeDimensions(0, 50));
    }
}

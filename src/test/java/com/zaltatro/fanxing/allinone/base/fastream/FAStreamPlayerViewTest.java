/*
 * measure() places a fresh FAStreamPlayerView in a match_parent FrameLayout and gives it a layout
 * code and a 1280x720 stream size. It then measures with unspecified specs, so the size comes from
 * the view's own rules rather than from the parent. The tests read the measured size and the
 * margins the view wrote into its layout params. The qualifiers give a 360x640 dp screen at
 * xxhdpi, which is 1080x1920 pixels.
 */
package com.zaltatro.fanxing.allinone.base.fastream;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.base.fastream.agent.view.FAStreamPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The stream view sizes itself to the stream: a portrait room covers the screen with the picture
 * and crops it evenly, and a landscape stream in a normal room fits a 4:3 box at full width.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class FAStreamPlayerViewTest {

    /**
     * The tests use layout code 2 for the portrait room and 1 for the normal room.
     */
    private FAStreamPlayerView measure(int streamLayout, float streamWidth, float streamHeight) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        FAStreamPlayerView view = new FAStreamPlayerView(RuntimeEnvironment.getApplication());
        parent.addView(view, new FrameLayout.LayoutParams(-1, -1));
        view.setStreamLayout(streamLayout);
        view.setStreamSize(streamWidth, streamHeight);
        // Both specs are UNSPECIFIED with size 0, so the parent imposes no bound and any size seen
        // comes from the view itself.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view;
    }

    @Test
    public void portraitRoomCoversScreenAndCropsEvenly() {
        int screenWidth = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        int minSide = Math.min(screenWidth, screenHeight);
        int maxSide = Math.max(screenWidth, screenHeight);

        // Worked example: maxSide 1920 gives a width of 1920*16/9 = 3413 and an expected
        // leftMargin of (1080-3413)/2 = -1166, so the picture spills about 1166 pixels past each
        // side.
        FAStreamPlayerView view = measure(2, 1280, 720);

        // The height fills the long side and the width keeps 16:9, overflowing both edges alike.
        assertEquals(maxSide, view.getMeasuredHeight());
        // The delta of 1 allows for rounding between this integer division and the view's own
        // arithmetic.
        assertEquals(maxSide * 16 / 9, view.getMeasuredWidth(), 1);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertEquals((minSide - view.getMeasuredWidth()) / 2, params.leftMargin, 1);
        // No top offset: the portrait picture starts at the screen's top edge.
        assertEquals(0, params.topMargin);
    }

    @Test
    public void landscapeStreamFitsFourThreeBoxAtFullWidth() {
        int screenWidth = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;

        // Worked example: a width of 1080 gives an expected height of 1080*9/16 = 607, and the
        // delta lets 608 pass as well.
        FAStreamPlayerView view = measure(1, 1280, 720);

        assertEquals(screenWidth, view.getMeasuredWidth());
        assertEquals(screenWidth * 9 / 16, view.getMeasuredHeight(), 1);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertEquals(0, params.leftMargin);
        // Only a positive offset is checked, not its exact value.
        assertTrue("the view sits below the top bar", params.topMargin > 0);
    }
}

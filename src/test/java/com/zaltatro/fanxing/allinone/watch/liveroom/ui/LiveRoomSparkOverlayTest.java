package com.zaltatro.fanxing.allinone.watch.liveroom.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.res.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The balloon box's pointer (its guide over the box's seats) shows with a floating spark that
 * repeats until it is hidden; the box shows it again for each pointer message of its page.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomSparkOverlayTest {

    /** Shown again after a hide, the spark repeats as it did the first time. */
    @Test
    public void aPointerShownAgainRepeatsItsSpark() {
        // Frames come as the clock moves on, so that the looper can idle while the spark repeats.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        FrameLayout guide = new FrameLayout(activity);
        guide.setId(R.id.spark_guide_layout);
        FrameLayout content = new FrameLayout(activity);
        content.setId(R.id.spark_guide_content);
        guide.addView(content, new FrameLayout.LayoutParams(100, 100));
        ImageView spark = image(activity, content, R.id.spark_guide_icon);
        image(activity, content, R.id.spark_guide_glow);
        image(activity, content, R.id.spark_guide_pulse);
        root.addView(guide);
        activity.setContentView(root);
        LiveRoomSparkOverlay overlay = new LiveRoomSparkOverlay(activity, null);
        overlay.attachView(root);

        overlay.showAtPosition(1, 0);
        overlay.hide();
        overlay.showAtPosition(2, 0);
        // One round of the spark takes 1.25 s and ends faded out; the next round fades it in again.
        for (int i = 0; i < 32; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        assertEquals(View.VISIBLE, guide.getVisibility());
        assertTrue("the spark did not repeat: alpha " + spark.getAlpha(), spark.getAlpha() > 0.1f);
        overlay.onDestroy();
    }

    private static ImageView image(Activity activity, FrameLayout parent, int id) {
        ImageView view = new ImageView(activity);
        view.setId(id);
        parent.addView(view);
        return view;
    }
}

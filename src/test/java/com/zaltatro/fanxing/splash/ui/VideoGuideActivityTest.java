/*
 * Builds two separate guide activities through Robolectric's full lifecycle. It ends one through
 * its playback-completion callback and the other by clicking its skip view, then reads each
 * outcome from the finishing flag and from the start intent recorded by the activity's shadow.
 */
package com.zaltatro.fanxing.splash.ui;

import android.app.Application;
import android.content.Intent;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video guide, opened on its own, goes on to the main frame once the video has played to its
 * end; a skipped guide ends without it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoGuideActivityTest {

    @Test
    public void aGuidePlayedToTheEndOpensTheMainFrameAndASkippedOneDoesNot() {
        VideoGuideActivity played = Robolectric.buildActivity(VideoGuideActivity.class).setup().get();
        // Calls the completion callback directly with a null player, in place of playback reaching
        // its end.
        played.onCompletion(null);
        assertTrue(played.isFinishing());
        // Takes the first start this activity recorded, or null when it started none.
        Intent next = shadowOf(played).getNextStartedActivity();
        assertEquals(MainFrameActivity.class.getName(), next.getComponent().getClassName());

        VideoGuideActivity skipped = Robolectric.buildActivity(VideoGuideActivity.class).setup().get();
        skipped.findViewById(R.id.fx_skip_tv).performClick();
        assertTrue(skipped.isFinishing());
        // Null here means the skip path finished without starting anything.
        assertNull(shadowOf(skipped).getNextStartedActivity());
    }
}

package com.zaltatro.fanxing.common.base;

import android.app.Activity;
import android.app.Application;

import com.zaltatro.common.app.event.AppBackgroundEvent;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app's foreground state follows its started activities: the first one started brings the
 * app to the foreground and the last one stopped sends it to the background, each change posted
 * once as an app state event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForegroundTrackerTest {

    public static class Recorder {
        final List<Boolean> backgrounds = new ArrayList<>();

        public void onEvent(AppBackgroundEvent event) {
            backgrounds.add(event.isBackground);
        }
    }

    @Test
    public void onlyTheFirstStartAndTheLastStopChangeTheAppState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric keeps static state between test classes: an earlier test's activities may
        // still count in the tracker that the app's own start registered.
        Field instance = ForegroundTracker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ForegroundTracker.register(app);
        Recorder recorder = new Recorder();
        EventBus2.getDefault().register(recorder);
        try {
            ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
            assertTrue(ForegroundTracker.getInstance().isForeground());
            ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
            first.pause().stop();
            assertTrue(ForegroundTracker.getInstance().isForeground());
            second.pause().stop();
            assertFalse(ForegroundTracker.getInstance().isForeground());
            assertEquals(Arrays.asList(false, true), recorder.backgrounds);
        } finally {
            EventBus2.getDefault().unregister(recorder);
        }
    }
}

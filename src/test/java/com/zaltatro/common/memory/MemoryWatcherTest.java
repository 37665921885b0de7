package com.zaltatro.common.memory;

import android.app.Activity;
import android.app.Application;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The monitor that the Application starts watches each destroyed activity: while something still
 * holds the activity it is listed by its key, and once the activity is collected it is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemoryWatcherTest {

    @Test
    public void aDestroyedActivityIsListedUntilItIsCollected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric keeps static state between test classes: an earlier test's Application
        // (the app's own start) may have installed the watcher already.
        Field installed = MemoryWatcher.class.getDeclaredField("installed");
        installed.setAccessible(true);
        installed.setBoolean(MemoryWatcher.INSTANCE, false);
        MemoryWatcher.INSTANCE.init(app);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity held = controller.get();
        controller.pause().stop().destroy();
        assertEquals("Activity\n", MemoryMonitor.INSTANCE.describeLeaks());

        held = null;
        controller = null;
        String keys = MemoryMonitor.INSTANCE.describeLeaks();
        for (int i = 0; i < 50 && !keys.isEmpty(); i++) {
            System.gc();
            Thread.sleep(20);
            keys = MemoryMonitor.INSTANCE.describeLeaks();
        }
        assertEquals("", keys);
    }
}

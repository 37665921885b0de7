package com.zaltatro.fanxing.flutter;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The live room reads the settings that the flutter pages stored through this store, typed by the
 * default it passes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlutterAdapterTest {

    @Test
    public void readsWhatTheFlutterPagesStored() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.put(context, "beauty_smooth", 42);
        FlutterAdapter store = new FlutterAdapter();

        assertEquals(42, store.getPreference(context, "beauty_smooth", 50));
        assertEquals(50, store.getPreference(context, "beauty_whiten", 50));
        assertEquals("flutter", store.getPreferenceName());
    }
}

/*
 * Writes an int, a long, a boolean and a string through SpHelper and reads each back through get,
 * where the default value passed in selects the type that is read. All keys share one application
 * context within the single test method.
 */
package com.zaltatro.fanxing.allinone.common.preference;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Values come back as the type they were stored with; a missing key or a default of another type
 * gives the default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpHelperTest {

    @Test
    public void readsBackByTypeAndFallsBackToTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        SpHelper.put(context, "count", 3);
        SpHelper.put(context, "peer", 7L);
        SpHelper.put(context, "shown", true);
        SpHelper.putString(context, "name", "fx");

        assertEquals(3, (int) SpHelper.get(context, "count", 0));
        assertEquals(7L, (long) SpHelper.get(context, "peer", 0L));
        assertTrue(SpHelper.getBoolean(context, "shown", false));
        assertEquals("fx", SpHelper.get(context, "name", ""));
        // A null default cast to String still selects the string reader, so the stored "fx" comes
        // back instead of null.
        assertEquals("fx", SpHelper.get(context, "name", (String) null));

        assertEquals(5, (int) SpHelper.get(context, "missing", 5));
        // count holds an int, so asking with a boolean default gives the default false rather than
        // a converted value.
        assertFalse(SpHelper.get(context, "count", false));
        assertNull(SpHelper.get(context, "missing", (String) null));

        // After remove, contains reports the key as gone.
        SpHelper.remove(context, "count");
        assertFalse(SpHelper.contains(context, "count"));
    }
}

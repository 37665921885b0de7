/*
 * Switches the young-mode state through YoungModeManager and runs ParentModeHelper.check or
 * checkState, counting listener notifications and callback calls. The helper keeps static state,
 * the state seen at the last check and its listeners, so tearDown closes the mode, runs one more
 * check to bring the stored state back to off, and releases the instance before the next test.
 */
package com.zaltatro.fanxing.allinone.common.user.helper;

import android.app.Application;

import com.zaltatro.fanxing.core.modul.user.youngmode.YoungModeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Parent (young) mode follows the app's young-mode state: a check tells the listeners only when
 * the state changed since the last check, and the limits exist only while the mode is on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParentModeHelperTest {

    @After
    public void tearDown() {
        YoungModeManager.onYoungModeClosed();
        // A null callback means nobody is told of this check; it runs only to bring the stored
        // state back to off.
        ParentModeHelper.check(null);
        ParentModeHelper.getInstance().release();
    }

    @Test
    public void checkTellsListenersOfAChangeOnly() {
        final AtomicInteger changes = new AtomicInteger();
        final AtomicInteger checked = new AtomicInteger();
        ParentModeHelper.addOnStateChangeListener(new ParentModeHelper.OnStateChangeListener() {
            @Override
            public void onStateChanged() {
                changes.incrementAndGet();
            }
        });
        ParentModeHelper.Callback callback = new ParentModeHelper.Callback() {
            @Override
            public void onChecked() {
                checked.incrementAndGet();
            }
        };

        YoungModeManager.onYoungModeOpened();
        ParentModeHelper.check(callback);
        // The second check finds no change, so only the callback runs again: one change, two
        // callbacks.
        ParentModeHelper.check(callback);
        assertEquals(1, changes.get());
        assertEquals(2, checked.get());
        assertTrue(ParentModeHelper.isYoungMode(100L));
        // An account id of 0 gives false even while the mode is open.
        assertFalse("no account, no young mode", ParentModeHelper.isYoungMode(0L));
        assertNotNull(ParentModeHelper.getInstance().getYoungModeEntity());

        YoungModeManager.onYoungModeClosed();
        // checkState also compares against the last state: the close is a change, so the counter
        // reaches 2, and the entity is dropped together with the mode.
        ParentModeHelper.checkState(callback);
        assertEquals(2, changes.get());
        assertNull(ParentModeHelper.getInstance().getYoungModeEntity());
    }
}

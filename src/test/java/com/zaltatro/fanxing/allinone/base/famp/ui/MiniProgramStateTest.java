/*
 * Registers a listener on the shared EventBus2, creates FAMPActivity through Robolectric for one
 * app id, then closes that same id through FampServiceLauncher's container. It checks the two
 * announced showing flags in order and that the page is finishing. The listener is unregistered in
 * a finally block, so a failed assertion does not leave it receiving events in later tests.
 */
package com.zaltatro.fanxing.allinone.base.famp.ui;

import android.app.Application;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.playtogether.event.MiniProgramStateEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Opening a mini program's page and closing the app through the container tell the pages
 * (the song square) whether a mini program is showing, and the closed app's page finishes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MiniProgramStateTest {

    /**
     * Records the showing flag of each MiniProgramStateEvent in arrival order. The test reads
     * index 0 as the open and index 1 as the close.
     */
    public static class Listener {
        final List<Boolean> states = new ArrayList<>();

        public void onEvent(MiniProgramStateEvent event) {
            states.add(event.showing);
        }
    }

    @Test
    public void openAndCloseAreAnnounced() {
        Listener listener = new Listener();
        EventBus2.getDefault().register(listener);
        try {
            // The same id, "app-state", is passed to closeApp below, so the close names the app
            // that this page opened.
            Intent intent = new Intent().putExtra("selectedAppId", "app-state");
            // Only create() is run, with no start or resume, so the open event must come from
            // creation alone.
            ActivityController<FAMPActivity> controller = Robolectric.buildActivity(FAMPActivity.class, intent).create();

            FampServiceLauncher.getContainer().closeApp("app-state", false);

            // Exactly two events are expected, one from create and one from closeApp. Any extra
            // post of this event type fails here.
            assertEquals(2, listener.states.size());
            assertTrue(listener.states.get(0));
            assertEquals(Boolean.FALSE, listener.states.get(1));
            assertTrue(controller.get().isFinishing());
        } finally {
            EventBus2.getDefault().unregister(listener);
        }
    }
}

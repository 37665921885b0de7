/*
 * Checks that an item with request type 3 on the live helper page starts the task center activity.
 * The server answers with an empty list, so the page's own load adds no items. The test calls the
 * click handler with a built item, a null view and position 0.
 */
package com.zaltatro.fanxing.modul.information.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.watch.taskcenter.ui.TaskCenterActivity;
import com.zaltatro.fanxing.modul.information.entity.LiveHelperItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * The live helper's task-center entry (request type 3) opens the task center page.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveHelperActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{\"list\":[]}}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTaskCenterEntryOpensTheTaskCenter() {
        LiveHelperActivity activity = Robolectric.buildActivity(LiveHelperActivity.class).setup().get();
        LiveHelperItem item = new LiveHelperItem();
        item.requestType = 3;
        activity.onItemClick(null, 0, item);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity is null when nothing was started, so a missing start fails here
        // with an exception rather than a plain mismatch.
        assertEquals(TaskCenterActivity.class.getName(), next.getComponent().getClassName());
    }
}

/*
 * Drives the task list page from its route to its rows. A LocalServer answers the task list path
 * with two tasks, one with status 0 and one with status 1. The router starts the page by its id,
 * and the intent it leaves is built into the activity under Robolectric. The test then runs the
 * main looper until the adapter holds both rows or ten seconds pass. It binds each row by hand
 * through row() to read its texts and the visibility of its action button and done mark.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.router.FARouterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The kucy task list (page 724069156, which the square editor's keyboard tips open) loads the
 * user's fire tasks and lists them: an open task with its button, a done one with its mark.
 */
@RunWith(RobolectricTestRunner.class)
public class KucyTaskListActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, stopped in tearDown, so answers and recorded paths never
        // carry over between tests.
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTaskPageOpensFromItsRouteAndListsTheTasks() {
        server.answers.put("/flow/kucy/task/list", "[{\"taskId\":1,\"upDesc\":\"Send a message\",\"downDesc\":\"+10\",\"taskStatus\":0},"
                + "{\"taskId\":2,\"upDesc\":\"Follow a star\",\"downDesc\":\"+5\",\"taskStatus\":1}]");
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        // Marks the page as opened outside a room.
        extras.putBoolean(KucyTaskListActivity.EXTRA_IS_FROM_ROOM, false);
        // init comes before startActivity so the page id can be looked up; the test expects
        // startActivity to return 0 and to have queued an intent on the application.
        FARouterManager.getInstance().init();
        assertEquals(0, FARouterManager.getInstance().startActivity(app, 724069156, extras));
        // The router was given the application as its context, so the started intent is read from
        // the application's shadow rather than from an activity's.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        KucyTaskListActivity page = Robolectric.buildActivity(KucyTaskListActivity.class, started).setup().get();

        RecyclerView list = page.findViewById(R.id.fa_task_list_pager);
        // The list loads through a request answered off the main thread, and its result is posted
        // back. The loop idles the main looper until both rows are in, and the ten-second cap
        // turns a hang into a failed assert.
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // server.path holds the path of the last request the server saw.
        assertEquals("/flow/kucy/task/list", server.path);
        assertEquals(2, list.getAdapter().getItemCount());
        View open = row(list, 0);
        View done = row(list, 1);
        assertEquals("Send a message", ((TextView) open.findViewById(R.id.fx_kucy_fire_task_up_desc)).getText().toString());
        // Task 1 (status 0) shows its action and hides the done mark; task 2 (status 1) below is
        // expected the other way round.
        assertEquals(View.VISIBLE, open.findViewById(R.id.fx_kucy_fire_task_action).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.fx_kucy_fire_task_done).getVisibility());
        assertEquals("Follow a star", ((TextView) done.findViewById(R.id.fx_kucy_fire_task_up_desc)).getText().toString());
        assertEquals(View.GONE, done.findViewById(R.id.fx_kucy_fire_task_action).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.fx_kucy_fire_task_done).getVisibility());
    }

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}

/*
 * Checks that the pat panel, attached to a hidden root that holds its list, asks the local server
 * for the waiting pats. It must fill the list from the answer and show the root. The test builds
 * the view tree by hand, starts the load, then polls the main looper until the adapter holds an
 * item or ten seconds pass.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The star's pat panel loads the pats that wait for an answer and shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PatMsgListViewTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadedPatsAreShown() throws InterruptedException {
        // One pat in the answer, so the list must end with exactly one row.
        server.answer = "{\"status\":1,\"data\":[{\"orderId\":\"o1\",\"type\":1,\"kugouId\":7,"
                + "\"nickname\":\"Ann\",\"backTimeLimit\":30}]}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setId(R.id.fa_id_mobile_live_chat_paipai_rv);
        root.addView(list);
        // Hidden first, so the VISIBLE check below proves the panel shows itself once pats are
        // loaded.
        root.setVisibility(View.GONE);
        PatMsgListView view = new PatMsgListView(activity);
        view.attachView(root);
        view.loadPatList();
        long end = System.currentTimeMillis() + 10000;
        // The load finishes off the main thread. Each round runs the queued main-looper work, then
        // sleeps 20 ms so the answer can arrive. After ten seconds the loop gives up and the
        // assertions report the failure.
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, root.getVisibility());
        // The request must have reached the wait-list path under the server's root.
        assertTrue(server.path.endsWith("/waitList"));
    }
}

/*
 * Opens the my works page against a local server that answers with one script. It then polls until
 * the page's KucyMyScriptWorksFragment has a list with items, or until ten seconds pass. It checks
 * that exactly one item came of the answer, that the recorded request path lies under /flow/kucy/
 * and that the first tab is current.
 */
package com.zaltatro.fanxing.core.module.rolechat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/**
 * My works opens on the script tab, which asks the server for the user's scripts and lists them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KucyMyWorksActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        // One script and hasNextPage 0, so a single item is expected and no further page.
        server.answer = "{\"hasNextPage\":0,\"list\":[{\"scriptId\":5,\"scriptName\":\"Rain\",\"plotNum\":2}]}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theScriptTabListsTheUsersScripts() throws Exception {
        KucyMyWorksActivity activity = Robolectric.buildActivity(KucyMyWorksActivity.class).setup().get();
        RecyclerView list = null;
        long end = System.currentTimeMillis() + 10000;
        // Each round runs the work posted to the main looper, then sleeps 20 ms so work on other
        // threads can move on. The fragment is looked up afresh each round because it may be added
        // late, and the loop breaks as soon as the list has an item.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof KucyMyScriptWorksFragment) {
                    list = ((KucyMyScriptWorksFragment) fragment).recyclerView;
                }
            }
            if (list != null && list.getAdapter().getItemCount() > 0) {
                break;
            }
            Thread.sleep(20);
        }
        assertTrue("no script reached the list", list != null && list.getAdapter().getItemCount() == 1);
        assertTrue(server.path, server.path.startsWith("/flow/kucy/"));
        assertEquals(0, activity.currentTab);
    }
}

/*
 * Starts the summary page through the router with group id 55 in the extras and builds the
 * container activity from the intent Robolectric recorded. It then idles the main looper until the
 * list's adapter has rows. The LocalServer answers with the one-member JSON from setUp, so exactly
 * one row is expected. Finally it checks that 55 reached the server and lays the list out so the
 * first row's views exist.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam.call;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.modul.dynamics.ui.FxFragmentContainerActivity2;
import com.zaltatro.fanxing.router.FARouterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The boss team's call summary page, opened by its route id with the team's group id, asks for
 * that team's summaries and lists each member with the share of calls answered.
 */
@RunWith(RobolectricTestRunner.class)
public class BossCallSummaryFragmentTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        // The single entry's responseRate 80 becomes the "80%" text checked at the end; the online
        // and offline rates are not asserted.
        server.answer = "{\"list\":[{\"kugouId\":1,\"nickName\":\"Ann\",\"responseRate\":80,"
                + "\"onlineResponseRate\":90,\"offlineResponseRate\":40}]}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void routedPageListsTheTeamsSummaries() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putLong("KEY_BOSSGROUPID", 55);
        // Robolectric records the started intent instead of launching it, so the activity is built
        // by hand from that intent below.
        assertEquals(0, FARouterManager.getInstance().startActivity(app, 374343918, extras));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FxFragmentContainerActivity2.class.getName(), started.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(FxFragmentContainerActivity2.class, started).setup().get();

        RecyclerView list = null;
        // The reply arrives asynchronously, so each pass runs the main looper's pending work and
        // then sleeps 20 ms, for up to ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            list = (RecyclerView) activity.findViewById(R.id.boss_call_summary_list);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("no summaries were listed", list != null && list.getAdapter().getItemCount() == 1);
        // The group id may travel in the body or the query string, so both are joined before
        // searching for 55.
        String sent = server.body + "&" + server.query;
        assertTrue(sent, sent.contains("55"));
        // Without a measure and layout pass the RecyclerView has no child views, and getChildAt(0)
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = list.getChildAt(0);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.boss_call_summary_item_name)).getText().toString());
        assertEquals("80%", ((TextView) row.findViewById(R.id.boss_call_summary_item_rate)).getText().toString());
    }
}

/*
 * Opens the level centre dialog from a plain activity and expects it to start the kucy level list
 * page. That intent is built into KucyUserLevelListActivity, whose list fills from the server's
 * privilege answer. With one rank block and two levels, the adapter is expected to hold four rows:
 * the header at 0, the spacer at 1, and the levels at 2 and 3.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.router.FARouterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The level centre opens the kucy level list (page 741961859) while the online config names no
 * level page; the list shows the levels' table: its rank row, a spacer, and each level's rich value.
 */
@RunWith(RobolectricTestRunner.class)
public class KucyUserLevelListActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theLevelCentreOpensTheLevelListWithTheLevelsTable() {
        // One richLevel block plus two entries in levelList gives the expected count: 1 header + 1
        // spacer + 2 levels = 4.
        server.answers.put("/flow/kucy/level/privilege", "{\"richLevel\":{\"upDesc\":\"My rank\",\"downDesc\":\"top 10%\","
                + "\"levelList\":[{\"level\":1,\"displayRichValue\":\"100\"},{\"level\":2,\"displayRichValue\":\"500\"}]}}");
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        // The router is set up before the dialog is shown so the dialog's page can be resolved
        // when it starts it.
        FARouterManager.getInstance().init();
        // The dialog starts the page from the activity passed in, so the intent is read from that
        // activity's shadow.
        new LevelCenterDialog(me, null).show();
        Intent started = shadowOf(me).getNextStartedActivity();
        assertNotNull("the level centre opens no page", started);
        KucyUserLevelListActivity page = Robolectric.buildActivity(KucyUserLevelListActivity.class, started).setup().get();

        RecyclerView list = page.findViewById(R.id.fx_kucy_user_level_recycler_view);
        long end = System.currentTimeMillis() + 10000;
        // Idles the main looper until all four rows have arrived or ten seconds have passed; the
        // count assert below reports a timeout.
        while (list.getAdapter().getItemCount() < 4 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, list.getAdapter().getItemCount());
        // Row 1, the spacer, is not checked; rows 2 and 3 take displayRichValue in levelList
        // order.
        assertEquals("My rank", ((TextView) row(list, 0).findViewById(R.id.fx_kucy_user_level_header_up_desc)).getText().toString());
        assertEquals("100", ((TextView) row(list, 2).findViewById(R.id.fx_kucy_user_level_item_meili_value)).getText().toString());
        assertEquals("500", ((TextView) row(list, 3).findViewById(R.id.fx_kucy_user_level_item_meili_value)).getText().toString());
    }

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}

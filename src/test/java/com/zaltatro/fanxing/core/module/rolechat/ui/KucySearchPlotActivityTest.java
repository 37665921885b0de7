/*
 * Tests the plot search page in two ways against a server set on /flow/kucy/plot/search whose
 * answer is a one-plot array: by calling search directly, and by sending the soft keyboard's
 * search action on typed text. Each test polls the page's recycler view until it holds an item or
 * its time runs out, then expects exactly one item. The first test also checks that the keyword
 * went out as keyword=cat in the query.
 */
package com.zaltatro.fanxing.core.module.rolechat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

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

/**
 * A search on the plot search page asks the server for the keyword's plots and lists the answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KucySearchPlotActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/flow/kucy/plot/search");
        // A bare JSON array with one plot, not the object with a list field that the other pages'
        // servers give; one item is expected.
        server.answer = "[{\"plotId\":7,\"scriptName\":\"s\",\"plotDesc\":\"d\"}]";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchListsThePlotsOfTheKeyword() throws Exception {
        KucySearchPlotActivity activity = Robolectric.buildActivity(KucySearchPlotActivity.class).setup().get();
        // Calls search directly, so the input box plays no part.
        activity.search("cat");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.fa_recyclerview);
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(server.query, server.query.contains("keyword=cat"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The soft keyboard's search key searches for the typed keyword. */
    @Test
    public void theKeyboardsSearchKeySearches() throws Exception {
        KucySearchPlotActivity activity = Robolectric.buildActivity(KucySearchPlotActivity.class).setup().get();
        android.widget.EditText edit = ((com.zaltatro.fanxing.allinone.common.widget.FXInputEditText)
                activity.findViewById(R.id.fx_kucy_search_edit)).getEditText();
        edit.setText("cat");
        // Sends the search action as if the keyboard's key were pressed; the page must read the
        // keyword from the box itself.
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.fa_recyclerview);
        // Five seconds here, half the first test's wait.
        long end = System.currentTimeMillis() + 5000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, list.getAdapter().getItemCount());
    }
}

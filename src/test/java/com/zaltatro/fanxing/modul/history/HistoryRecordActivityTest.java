/*
 * Opens the history page against a LocalServer that returns two days of rooms: two today and one
 * yesterday. It waits until the last name is shown, then reads each row's top decoration height
 * from the layout manager. The first row of each day must have the same non-zero height for the
 * day's title, and the second row of a day must have 0.
 */
package com.zaltatro.fanxing.modul.history;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFramePagesTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The watched rooms are listed by day: the first room of each day gets room above it for the
 * day's title, the rooms after it in the same day none.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryRecordActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // The default body for any path without its own entry in answers.
        server.answer = "{\"status\":1,\"data\":{}}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Depth-first search returning the first RecyclerView in the tree, or null.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void eachDaysFirstRoomLeavesRoomForTheDaysTitle() {
        // Row 0 (Eve) and row 1 (Fay) are today, and row 2 (Gus) is yesterday.
        server.answers.put("/home/mo/history/listV2", "[{\"title\":\"today\",\"content\":["
                + "{\"nickName\":\"Eve\",\"roomId\":5,\"kugouId\":6},{\"nickName\":\"Fay\",\"roomId\":7,\"kugouId\":8}]},"
                + "{\"title\":\"yesterday\",\"content\":[{\"nickName\":\"Gus\",\"roomId\":9,\"kugouId\":10}]}]");
        HistoryRecordActivity page = Robolectric.buildActivity(HistoryRecordActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        // "Gus" is the last row, so once it is shown every row has been bound.
        MainFramePagesTest.awaitText("Gus", root);
        // Runs any remaining layout so the decorations are measured before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView records = list(root);
        assertNotNull(records);
        RecyclerView.LayoutManager layout = records.getLayoutManager();
        int title = layout.getTopDecorationHeight(records.getChildAt(0));
        assertTrue("the first day has no title room", title > 0);
        assertEquals(0, layout.getTopDecorationHeight(records.getChildAt(1)));
        // Row 2 opens the second day, so it gets the same title height as row 0.
        assertEquals(title, layout.getTopDecorationHeight(records.getChildAt(2)));
    }
}

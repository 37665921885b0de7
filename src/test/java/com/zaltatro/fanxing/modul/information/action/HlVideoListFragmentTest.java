/*
 * Serves a draft list of three videos from a LocalServer and attaches HlVideoListFragment to a
 * hand-built parent holding a RecyclerView and a failure view. It then polls until the adapter has
 * rows and checks the grouping by day. Separately, it shows a title dialog for a video with a
 * 60-character title and checks that the edit box holds 50.
 */
package com.zaltatro.fanxing.modul.information.action;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zaltatro.allinone.watch.dynamic.widget.DynamicsTitleDialog;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.watch.guard.entity.UserHightLightListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The highlight video draft list loads the user's videos from the server and groups them by day:
 * one header row per day, then that day's videos.
 */
@RunWith(RobolectricTestRunner.class)
public class HlVideoListFragmentTest {

    /**
     * One day in seconds, matching the seconds-based addTime values below.
     */
    private static final long DAY = 24 * 3600L;
    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        // Current time in seconds. Two videos get it, and the third gets it minus 3 days, so they
        // fall on two different days.
        long today = System.currentTimeMillis() / 1000;
        // Answers only the draft list path. hasNext 0 means the three videos are the whole list.
        server = new LocalServer("/fxservice/offline_content/excellent/video/myList");
        server.answer = "{\"hasNext\":0,\"publishLimit\":3,\"list\":["
                + "{\"id\":\"a\",\"addTime\":" + today + "},"
                + "{\"id\":\"b\",\"addTime\":" + today + "},"
                + "{\"id\":\"c\",\"addTime\":" + (today - 3 * DAY) + "}]}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void draftsAreListedUnderTheirDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        // Gives the list and the failure view the ids the fragment is expected to find inside the
        // parent.
        list.setId(R.id.fa_common_pulltorefresh_layout);
        parent.addView(list);
        FrameLayout failure = new FrameLayout(activity);
        failure.setId(R.id.fa_common_load_failure_view);
        parent.addView(failure);

        new HlVideoListFragment(activity, 2).attachView(parent);

        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds, idling the main looper every 20 ms until the adapter has any
        // rows.
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        // two days: a header and two videos, a header and one video
        assertEquals(5, list.getAdapter().getItemCount());
        // View type 2 is the day header at position 0, and type 1 is the first video under it.
        assertEquals(2, list.getAdapter().getItemViewType(0));
        assertEquals(1, list.getAdapter().getItemViewType(1));
    }

    /** A video whose stored title is longer than the 50 that the title dialog takes opens it cut to 50. */
    @Test
    public void aTitleLongerThanTheLimitOpensCutToIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserHightLightListItem video = new UserHightLightListItem(1);
        // new char[60] holds 60 '\0' characters, and replacing them gives 60 'a's.
        video.contentTitle = new String(new char[60]).replace('\0', 'a');
        DynamicsTitleDialog dialog = new DynamicsTitleDialog(activity, 1);

        dialog.show(video);

        // The 60-character title is cut to the dialog's 50.
        assertEquals(50, ((EditText) dialog.findViewById(R.id.title_edit)).length());
    }
}

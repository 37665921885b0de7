/*
 * Drives two of a user's list pages, the song-sheet list and the short-video list, against a local
 * server that holds a canned body for each list's path. Each test builds its page with the owner's
 * kugou id 77 in the intent. listOf finds the page's first RecyclerView, runs the main looper
 * until its adapter reaches the expected count and lays it out so the rows exist as child views.
 * The song-sheet test also reads back the path and body the server recorded; the video test taps a
 * cell and reads the intent the page started.
 */
package com.zaltatro.fanxing.shortvideo.opus.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.shortvideo.player.ui.SVPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's list pages show what the server answers: the song sheets under a title row with their
 * count, each in its row (name, tag); the short videos in the works grid, where a tap opens the
 * player at the video tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class OpusListPagesTest {

    /**
     * Created in setUp before each test and stopped in tearDown; the path and body it records are
     * read by the assertions.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // Two sheets: g1 has excellent set and g2 has auto set, which is why the two rows are
        // expected to show different tags.
        server.answers.put("/mfx/songsheet/user/list", "{\"status\":1,\"data\":{\"list\":["
                + "{\"globalCollectionId\":\"g1\",\"name\":\"Night\",\"excellent\":true,\"def\":3,\"createTime\":1700000000},"
                + "{\"globalCollectionId\":\"g2\",\"name\":\"Rain\",\"auto\":true,\"def\":1}]}}");
        server.answers.put("/mfx/sv/user/list", "{\"status\":1,\"data\":{\"list\":["
                + "{\"id\":\"v1\",\"title\":\"Dance\",\"type\":1,\"likes\":12},"
                + "{\"id\":\"v2\",\"title\":\"Sea\",\"type\":1,\"likes\":3}]}}");
    }

    /** Runs the page's looper until its list holds count rows. */
    private static RecyclerView listOf(android.app.Activity page, int count) {
        // Searches from the content root; find returns the first RecyclerView it meets, depth
        // first.
        RecyclerView found = find(page.findViewById(android.R.id.content));
        long end = System.currentTimeMillis() + 10000;
        // idle() runs only tasks already due, without moving the clock; after 10 s the loop gives
        // up and the assertEquals below reports the shortfall as a count mismatch.
        while (found.getAdapter().getItemCount() < count && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(count, found.getAdapter().getItemCount());
        // Measuring 720 wide by 4000 high and then laying out makes the adapter's items real child
        // views that getChildAt and findViewByPosition can reach.
        found.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 720, 4000);
        return found;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSheetsAreListedUnderTheirCount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SongSheetListActivity.class)
                .putExtra("KEY_SONG_SHEET_KUGOU_ID", 77L);
        SongSheetListActivity page = Robolectric.buildActivity(SongSheetListActivity.class, intent).setup().get();
        // Three rows for two sheets: row 0 is the title row with the count, rows 1 and 2 are g1
        // and g2 in the order answered.
        RecyclerView view = listOf(page, 3);
        assertEquals("/mfx/songsheet/user/list", server.path);
        // The owner id 77 from the intent has to appear in the request body.
        assertTrue(server.body.contains("77"));
        assertEquals("共2个歌单", ((TextView) view.getChildAt(0).findViewById(R.id.fx_music_tab_songsheet_title)).getText().toString());
        View first = view.getChildAt(1);
        assertEquals("Night", ((TextView) first.findViewById(R.id.song_sheet_name)).getText().toString());
        assertEquals("优质", ((TextView) first.findViewById(R.id.song_sheet_tag)).getText().toString());
        assertEquals("多期", ((TextView) view.getChildAt(2).findViewById(R.id.song_sheet_tag)).getText().toString());
    }

    @Test
    public void theVideosAreInTheGridAndATapPlaysThem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortVideoListActivity.class)
                .putExtra("KEY_SV_OWNER_KUGOU_ID", 77L);
        ShortVideoListActivity page = Robolectric.buildActivity(ShortVideoListActivity.class, intent).setup().get();
        RecyclerView grid = listOf(page, 2);
        // Position 1 is the second video, v2 titled Sea, looked up by adapter position rather than
        // by child order.
        View second = grid.getLayoutManager().findViewByPosition(1);
        assertEquals("Sea", ((TextView) second.findViewById(R.id.fx_user_info_opus_item_title_tv)).getText().toString());
        assertEquals("短视频", ((TextView) second.findViewById(R.id.fx_user_info_opus_item_corner_tv)).getText().toString());
        second.performClick();
        Intent player = shadowOf(page).getNextStartedActivity();
        assertEquals(SVPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The tapped position 1 must reach the player as key.position; the default of -1 makes a
        // missing extra fail.
        assertEquals(1, player.getIntExtra("key.position", -1));
    }

    /**
     * Depth-first search for the first RecyclerView at or under view, whatever its adapter; null
     * when there is none.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

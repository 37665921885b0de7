/*
 * Starts a live in the studio against a local server, opens the star's song list from the bottom
 * bar and drives it. The tests cover play all, the multi-select mode, and adding a song found by
 * the search, either by its add entry or by tapping its row. The server's list holds three songs:
 * h0 with privilege 0, and h1 and h2 with privilege 1; the search tests add their own search and
 * add answers before opening the list. openSongList does the shared start and waits for the three
 * rows, and await polls the main looper for the answers that come later.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.widget.FXInputEditText;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The studio's song entry on air opens the star's own song list with the songs that the server
 * lists; playing all starts the first playable one from the list, closing it leaves its edit mode, and a
 * song found by the search is added to it.
 */
@RunWith(RobolectricTestRunner.class)
public class StarSongListDialogTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
        server.answers.put("/mps/mobileLive/beginLive", "{\"status\":1,\"data\":{\"roomId\":8001,\"title\":\"Hello\",\"loginSign\":1}}");
        // total 3 is what the title must show. h0's privilege 0 is what makes h1, not h0, the
        // first song that play all starts.
        server.answers.put("/mfx/song/star/songlist/list", "{\"total\":3,\"list\":["
                + "{\"songHash\":\"h0\",\"songName\":\"Closed\",\"singer\":\"S\",\"privilege\":0},"
                + "{\"songHash\":\"h1\",\"songName\":\"First\",\"singer\":\"S\",\"privilege\":1},"
                + "{\"songHash\":\"h2\",\"songName\":\"Second\",\"singer\":\"S\",\"privilege\":1}]}");
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        // Pushed ten seconds back so the first tap is not measured against a recent one.
        ClickThrottle.setLastTimestamp(SystemClock.elapsedRealtime() - 10000);
    }

    @After
    public void tearDown() {
        server.stop();
        MobileLiveStaticCache.reset();
        // Play all sets the song-list mode and the playing song, so both are cleared here for the
        // next test.
        MobileLiveStaticCache.setSongListMode(false);
        MobileLiveStaticCache.setSongPlay(null);
        LiveRoomConfig.setLiveRoomType(null);
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
    }

    /**
     * Checks first, then runs up to 500 rounds of 100 ms looper time plus 20 ms real sleep,
     * checking after each round; it fails if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            met = done.getAsBoolean();
        }
        assertTrue(met);
    }

    /** On air, the bottom bar's song entry opens the list, once its songs are in. */
    private static Dialog openSongList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileLiveStudioActivity.class)
                .putExtra("cover_path", "https://img.example/cover.jpg");
        MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) studio.findViewById(R.id.fx_live_title)).setText("Hello");
        studio.findViewById(R.id.fx_live_open).performClick();
        await(() -> MobileLiveStaticCache.isLiving());

        // The open tap is recent, so the throttle is pushed back again before the song entry is
        // tapped.
        ClickThrottle.setLastTimestamp(SystemClock.elapsedRealtime() - 10000);
        studio.findViewById(R.id.fx_mobile_live_room_star_song_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.fa_recyclerview);
        // The list fills after the dialog shows; waiting for all three rows puts every caller past
        // that first load.
        await(() -> list.getAdapter().getItemCount() == 3);
        return dialog;
    }

    @Test
    public void theSongEntryListsTheStarsSongsAndPlayAllStartsTheFirstPlayableOne() throws Exception {
        Dialog dialog = openSongList();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.fa_recyclerview);
        // The title carries the server's total of 3.
        assertTrue(((TextView) dialog.findViewById(R.id.fx_mroom_playlist_title)).getText().toString().contains("3"));

        dialog.findViewById(R.id.fx_mroom_playlist_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // h1 is expected rather than h0: h0 has privilege 0, so play all passes it over.
        assertEquals("h1", MobileLiveStaticCache.getCurrentSongHash());
        assertTrue(MobileLiveStaticCache.isSongListMode());

        // Closed by the user in the multi-select mode, the list opens again in its normal mode.
        dialog.findViewById(R.id.fx_mroom_playlist_multiselect).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.fx_mroom_playlist_delete_function_layout).getVisibility());
        // cancel is the user's close. The GONE check, made after the looper runs the dismissal,
        // proves that closing left the edit mode.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dialog.findViewById(R.id.fx_mroom_playlist_delete_function_layout).getVisibility());
    }

    @Test
    public void aSongFoundByTheSearchIsAddedToTheList() throws Exception {
        // One result, hash h7, for the keyword search.
        server.answers.put("/mps/song/search/keyword", "{\"data\":{\"lists\":[{\"ID\":7,\"SongName\":\"Found\","
                + "\"SingerName\":\"Singer C\",\"FileHash\":\"h7\",\"AlbumID\":3,\"AlbumPrivilege\":1}]}}");
        server.answers.put("/mfx/song/star/songlist/add", "{\"status\":1}");
        Dialog dialog = openSongList();

        ((FXInputEditText) dialog.findViewById(R.id.fa_search_edit)).setInputText("Found");
        dialog.findViewById(R.id.fx_mroom_playlist_search_btn).performClick();
        RecyclerView results = (RecyclerView) dialog.findViewById(R.id.fa_rl_song_search_result_layout);
        await(() -> results.getAdapter().getItemCount() == 1);
        // The results list has had no layout pass, so it has no row views yet. A pass 720 px wide
        // and at most 1000 px high creates them for getChildAt(0).
        results.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        results.layout(0, 0, 720, results.getMeasuredHeight());
        // Once added, the list is loaded again and holds the song.
        server.answers.put("/mfx/song/star/songlist/list", "{\"total\":1,\"list\":["
                + "{\"songHash\":\"h7\",\"songName\":\"Found\",\"singer\":\"Singer C\",\"privilege\":1}]}");
        // The new list answer is put in before this tap, since the reload after the add may run as
        // soon as the add answer is in.
        results.getChildAt(0).findViewById(R.id.song_action).performClick();

        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.fa_recyclerview);
        // One row proves that the list was loaded again with the new answer and not left at three.
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aTappedSearchResultIsPlayedAndAdded() throws Exception {
        server.answers.put("/mps/song/search/keyword", "{\"data\":{\"lists\":[{\"ID\":7,\"SongName\":\"Found\","
                + "\"SingerName\":\"Singer C\",\"FileHash\":\"h7\",\"AlbumID\":3,\"AlbumPrivilege\":1}]}}");
        server.answers.put("/mfx/song/star/songlist/add", "{\"status\":1}");
        Dialog dialog = openSongList();

        ((FXInputEditText) dialog.findViewById(R.id.fa_search_edit)).setInputText("Found");
        dialog.findViewById(R.id.fx_mroom_playlist_search_btn).performClick();
        RecyclerView results = (RecyclerView) dialog.findViewById(R.id.fa_rl_song_search_result_layout);
        await(() -> results.getAdapter().getItemCount() == 1);
        results.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        results.layout(0, 0, 720, results.getMeasuredHeight());
        // The row itself (not its add entry): the song plays and goes to the list.
        results.getChildAt(0).performClick();

        // The add request is awaited by its path, and its recorded request must carry the tapped
        // song's hash.
        await(() -> server.requests.containsKey("/mfx/song/star/songlist/add"));
        assertTrue(server.requests.get("/mfx/song/star/songlist/add"), server.requests.get("/mfx/song/star/songlist/add").contains("h7"));
        // The same tap also made h7 the playing song.
        assertEquals("h7", MobileLiveStaticCache.getCurrentSongHash());
    }
}

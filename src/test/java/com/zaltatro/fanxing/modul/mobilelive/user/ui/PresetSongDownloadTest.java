/*
 * Runs the studio's preset-song flow against a local server. Its preset list holds one song, hash
 * p1, and its song-address answer carries status 2; the test checks that the song's download
 * record ends with status 4. A second test drives DownloadManager2 directly to check that a
 * download removed right after it starts is not brought back. Each test starts with a fresh
 * DownloadManager2 singleton and a logged-in session.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.content.Context;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.filemanager.DownloadManager2;
import com.zaltatro.fanxing.modul.filemanager.entity.DownloadItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The studio's prepare page keeps the star's preset songs on the device: each one is recorded as
 * downloading and its address asked for; a song whose address is refused ends as failed (4).
 */
@RunWith(RobolectricTestRunner.class)
public class PresetSongDownloadTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // Generic success reply with empty data for the studio's other calls; the two paths below
        // get their own replies.
        server.answer = "{\"status\":1,\"data\":{}}";
        server.answers.put("/mps/song/preset/list", "{\"status\":1,\"data\":{\"total\":1,\"list\":["
                + "{\"id\":5,\"songName\":\"Song\",\"singerName\":\"Singer\",\"hash\":\"p1\"}]}}");
        // Status 2 with an empty fail_process list is the refused address, and every song asked
        // for in this class, p1 and c2 alike, gets it.
        server.answers.put("/mfx/song/star/url", "{\"status\":2,\"fail_process\":[]}");
        // The session is logged in with a fresh login time before any page is built.
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        resetDownloads();
    }

    /** The song downloads keep the context of the first page that asked for them (static). */
    private static void resetDownloads() throws Exception {
        // Clearing the static field makes the next getInstance build a new manager, so records
        // from an earlier test cannot leak into this one.
        java.lang.reflect.Field instance = DownloadManager2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        resetDownloads();
        // Clears the live caches and session state that building the studio can fill, so the next
        // test starts from nothing.
        MobileLiveStaticCache.reset();
        LiveRoomConfig.setLiveRoomType(null);
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
    }

    @Test
    public void aPresetSongWhoseAddressIsRefusedEndsAsFailed() throws Exception {
        // Building the studio is what starts the preset download; nothing else in this test asks
        // for it.
        Robolectric.buildActivity(MobileLiveStudioActivity.class).setup();
        Context context = RuntimeEnvironment.getApplication();
        DownloadItem item = null;
        long end = System.currentTimeMillis() + 10000;
        // Polls until the p1 record exists and has left status 5. Each round advances the main
        // looper by 100 ms of scheduled time and sleeps 20 ms of real time, for up to ten seconds.
        while ((item == null || item.getStatus() == 5) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            item = DownloadManager2.getInstance(context).getDownloadItem("p1");
        }
        // On failure, the message lists every query the server saw.
        assertTrue(server.queries.toString(), server.requests.containsKey("/mfx/song/star/url"));
        assertTrue(server.requests.get("/mfx/song/star/url"), server.requests.get("/mfx/song/star/url").contains("p1"));
        assertEquals(4, item.getStatus());
    }

    /** A song whose download is cancelled while its address is asked for does not come back. */
    @Test
    public void aCancelledSongStaysGone() throws Exception {
        DownloadManager2 downloads = DownloadManager2.getInstance(RuntimeEnvironment.getApplication());
        // c1 is removed before its address request can answer. c2 then goes through the same
        // refused address and shows when the answers have come back.
        downloads.download("c1", "Singer", "Song", 6, false);
        downloads.removeDownload("c1");
        downloads.download("c2", "Singer", "Song", 7, false);
        // The loop runs at least one second even when c2 settles early, giving any late answer for
        // c1 time to recreate its record before the assertNull.
        long settled = System.currentTimeMillis() + 1000;
        long end = System.currentTimeMillis() + 10000;
        while ((downloads.getDownloadItem("c2").getStatus() == 5 || System.currentTimeMillis() < settled)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(4, downloads.getDownloadItem("c2").getStatus());
        assertNull(downloads.getDownloadItem("c1"));
    }
}

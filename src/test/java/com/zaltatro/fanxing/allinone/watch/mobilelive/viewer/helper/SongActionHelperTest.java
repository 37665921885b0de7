/*
 * Tests SongActionHelper.requestSongUrl against a LocalServer. The song's address comes back
 * through a ShareCallback, whose platform argument carries the address and whose code is 1. The
 * test also checks the path asked for and that the song's hash was sent.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.app.Activity;
import android.app.Application;

import com.zaltatro.fanxing.allinone.adapter.share.ShareLauncher;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.work.SongEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A song of the star's works: its listening address is asked of the server, and the callback gets
 * the address with a 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SongActionHelperTest {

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
    public void songUrlReachesTheCallback() {
        // The answer's songHash matches the entity's hashValue, ABC.
        server.answer = "{\"status\":1,\"data\":{\"playUrl\":\"http://localhost/song.mp3\",\"songHash\":\"ABC\"}}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SongEntity song = new SongEntity();
        song.songName = "晴天";
        song.hashValue = "ABC";
        song.singerKugouId = 7;
        final AtomicReference<String> result = new AtomicReference<>();
        // Only onShared is implemented, and it writes its two arguments into one string for the
        // assertion.
        new SongActionHelper(activity).requestSongUrl(song, 9L, new ShareLauncher.ShareCallback() {
            @Override
            public void onShared(String platform, int code) {
                result.set(platform + " " + code);
            }
        });
        await(result);
        assertEquals("http://localhost/song.mp3 1", result.get());
        assertEquals("/mfx/song/star/source", server.path);
        // The hash may be sent in the body or in the query string, so both are concatenated and
        // searched; the message shows what was actually sent.
        assertTrue(server.body + server.query, (server.body + server.query).contains("ABC"));
    }
}

package com.zaltatro.fanxing.modul.mobilelive.favorite;

import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The favorites cache finds the user's "我喜欢" cloud list and learns its songs, so a song on it
 * reads as a favorite and another does not.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteCacheTest {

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
    public void syncedListAnswersContains() throws InterruptedException {
        // One answer serves each request: the lists (info as lists) and the songs (info as songs).
        server.answer = "{\"status\":1,\"data\":{\"userid\":" + LoginUser.getUserId() + ",\"info\":[{\"listid\":5,"
                + "\"name\":\"我喜欢\",\"type\":0,\"fmversion\":2,\"hash\":\"H1\",\"fileid\":77,\"mixsongid\":9}]}}";
        FavoriteCache cache = FavoriteCache.getInstance();
        long end = System.currentTimeMillis() + 10000;
        while (!cache.contains("H1") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(cache.contains("H1"));
        assertFalse(cache.contains("H2"));
    }
}

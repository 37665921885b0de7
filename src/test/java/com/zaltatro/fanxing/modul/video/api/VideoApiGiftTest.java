/*
 * Checks two VideoApi calls against a LocalServer set up for the /fxservice/offline_content/gift/
 * path. loadGiftList passes the parsed gift list to onGiftListLoaded. loadGiftRank passes the rank
 * for a given video id to onGiftRankLoaded and puts that id in the query. Each test sets its own
 * canned answer before calling, and an Activity built in setUp serves as the context for both
 * calls. The failure callbacks are empty, so a failed request only leaves the reference unset.
 */
package com.zaltatro.fanxing.modul.video.api;

import android.app.Activity;
import android.app.Application;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicGetAllGiftListEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicGiftRankSimpleEntity;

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
 * The short video's gift panel: the gift list and the video's gift rank reach their listeners as entities.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoApiGiftTest {

    private LocalServer server;
    private Activity activity;

    @Before
    public void setUp() throws IOException {
        // Both VideoApi requests are expected under this path.
        server = new LocalServer("/fxservice/offline_content/gift/");
        // A fully set-up Activity stands in as the caller's context for both loads.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theGiftListReachesTheListener() {
        // One gift with id 7, which the assert reads back as the giftId of the first entry.
        server.answer = "{\"gifts\":[{\"giftId\":7,\"giftName\":\"Rose\"}]}";
        final AtomicReference<DynamicGetAllGiftListEntity> result = new AtomicReference<>();
        new VideoApi().loadGiftList(activity, new VideoApi.GiftListListener() {
            @Override
            public void onGiftListLoaded(DynamicGetAllGiftListEntity data) {
                result.set(data);
            }

            @Override
            public void onGiftListFailed(boolean isNetworkError, int errorCode, String message) {
            }
        });
        await(result);

        assertEquals(7, result.get().gifts.get(0).giftId);
    }

    @Test
    public void theVideosGiftRankReachesTheListener() {
        // giftNum 3 and one user with kugouId 5. The asserts check both, the second one as a long.
        server.answer = "{\"giftNum\":3,\"users\":[{\"kugouId\":5}]}";
        final AtomicReference<DynamicGiftRankSimpleEntity> result = new AtomicReference<>();
        // v9 is the video id, and it must appear in the request's query as videoId=v9.
        new VideoApi().loadGiftRank(activity, "v9", new VideoApi.GiftRankListener() {
            @Override
            public void onGiftRankLoaded(DynamicGiftRankSimpleEntity data) {
                result.set(data);
            }

            @Override
            public void onGiftRankFailed(boolean isNetworkError, int errorCode, String message) {
            }
        });
        await(result);

        assertEquals(3, result.get().giftNum);
        assertEquals(5L, result.get().users.get(0).kugouId);
        assertTrue(server.query, server.query.contains("videoId=v9"));
    }
}

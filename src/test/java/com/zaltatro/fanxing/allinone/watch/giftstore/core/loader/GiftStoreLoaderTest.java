/*
 * Each test hands a loader a GiftStoreCallback and, through LocalServer.await on an
 * AtomicReference, waits for the result it needs; the LocalServer answers by request path. setUp
 * gives RoomStateHelper an online count, and tearDown resets it and clears the session, so no test
 * sees another's state. The normal loader calls back more than once, with sourceType 0 for the
 * site list first and 1 for the room list; the storage loader is awaited until its second success;
 * the PK loader is read right after loadData, with no wait.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.loader;

import android.app.Activity;
import android.app.Application;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.GiftStoreDo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gift.GiftListManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.liveapi.LiveApiLocator;
import com.zaltatro.fanxing.livebase.LiveAppDelegate;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The room's gift store loads the site's gift list, then the room's own list, into its callback
 * (and the room's list into GiftListManager); a PK store without PK info fails before any request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftStoreLoaderTest {

    private LocalServer server;
    private Activity activity;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomStateHelper.setOnlineCount(1001);
    }

    @After
    public void tearDown() {
        server.stop();
        RoomStateHelper.setOnlineCount(0);
        UserSession.clearSession();
    }

    @Test
    public void theBaseListThenTheRoomListReachTheStore() {
        server.answers.put("/mfanxing-home/gift/commonGiftList",
                "{\"data\":{\"giftList\":[{\"id\":1,\"name\":\"Rose\",\"category\":2}]}}");
        server.answers.put("/mfanxing-home/gift/customGiftList/v1",
                "{\"data\":{\"categoryList\":[{\"classId\":2,\"className\":\"Hot\"}],"
                        + "\"giftList\":[{\"id\":1,\"name\":\"Rose\"},{\"id\":2,\"name\":\"Car\"}],"
                        + "\"extGiftList\":[{\"id\":-3,\"name\":\"Music VIP\",\"top\":1}]}}");
        final List<GiftStoreDo> results = new ArrayList<>();
        final AtomicReference<GiftStoreDo> roomList = new AtomicReference<>();
        // The callback keeps every result in arrival order and sets roomList only for sourceType
        // 1, which ends the wait.
        new GiftStoreNormalLoader(false, activity, null).loadData(0, false, false, new GiftStoreCallback() {
            @Override
            public void loadDataSuccess(GiftStoreDo result) {
                results.add(result);
                if (result.sourceType == 1) {
                    roomList.set(result);
                }
            }

            @Override
            public void loadDataFail(GiftStoreDo result) {
                results.add(result);
            }

            @Override
            public void noNetwork(GiftStoreDo result) {
                results.add(result);
            }
        });
        await(roomList);

        assertEquals(0, results.get(0).sourceType);
        assertEquals("Rose", results.get(0).giftListInfo.giftList.get(0).name);
        // server.query holds the last request's query string, shown if the check fails.
        assertTrue(server.query, server.query.contains("roomId=1001"));
        // the room's entry gift stands at its place in the list
        assertEquals(3, roomList.get().giftListInfo.giftList.size());
        // Two gifts and one ext gift make 3, and the ext gift, id -3 with top 1, is expected at
        // index 1.
        assertEquals(-3, roomList.get().giftListInfo.giftList.get(1).id);
        // assertSame: the manager holds the very object the callback got, not an equal one.
        assertSame(roomList.get().giftListInfo, GiftListManager.getInstance().getGiftListInfo());
    }

    @Test
    public void theMusicVipGiftJoinsAnEmptyStorage() {
        // As FxApplication.initLiveBase does at the start.
        LiveDelegateHolder.inject((LiveAppDelegate) LiveApiLocator.createInstance(
                "com.zaltatro.fanxing.common.base.livebase.LiveApplicationDelegateImpl"));
        // A session with a current login time; tearDown clears it.
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        // The storage answers with no gifts, and the music VIP info gives num 2.
        server.answers.put("/mfanxing-home/gift/storageGift/v2", "{\"data\":{}}");
        server.answers.put("/revenue/gift/musicVipGift/info", "{\"num\":2,\"name\":\"Music VIP\"}");
        final List<GiftStoreDo> results = new ArrayList<>();
        final AtomicReference<GiftStoreDo> second = new AtomicReference<>();
        new GiftStoreStorageLoader(false, activity, null).loadData(1, false, false, new GiftStoreCallback() {
            @Override
            public void loadDataSuccess(GiftStoreDo result) {
                results.add(result);
                // Only the second success is awaited; the first is kept in results but not
                // checked.
                if (results.size() == 2) {
                    second.set(result);
                }
            }

            @Override
            public void loadDataFail(GiftStoreDo result) {
            }

            @Override
            public void noNetwork(GiftStoreDo result) {
            }
        });
        await(second);

        assertEquals(-3, second.get().giftListInfo.giftList.get(0).id);
    }

    @Test
    public void aPkStoreWithoutPkInfoFailsWithoutARequest() {
        final AtomicReference<GiftStoreDo> failed = new AtomicReference<>();
        // Type 3 with no PK info given; the fail callback must run within loadData, since failed
        // is read right after it.
        new PkGiftStoreLoader(false, activity, null).loadData(3, false, false, new GiftStoreCallback() {
            @Override
            public void loadDataSuccess(GiftStoreDo result) {
            }

            @Override
            public void loadDataFail(GiftStoreDo result) {
                failed.set(result);
            }

            @Override
            public void noNetwork(GiftStoreDo result) {
            }
        });

        assertEquals(0, failed.get().status);
        assertEquals(3, failed.get().type);
        // path stays null when no request reached the server.
        assertNull(server.path);
    }
}

/*
 * Runs the chaos PK flow inside a real room page. The room is entered through FALiveRoomRouter
 * against a LocalServer, then pushes for room 3201 are injected with SocketManager.dispatch. The
 * start push must lead to requests to the PK info path and the rank path. The info answer becomes
 * LiveRoomConfig's chaos PK info, and the mode turns to PK, which shows the blood bar and, once
 * its list arrives, the contribution rank. The end push resets the mode, the info and both views.
 * tearDown undoes each static setting the flow touches.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.delegate;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room's chaos PK push (302349) has the room ask for the star's PK info and enter the PK, whose
 * blood bar and contribution rank show over the room; the end push (302351) leaves the PK and puts them away.
 */
@RunWith(RobolectricTestRunner.class)
public class ChaosPKFunctionDelegateTest {
    /**
     * The paths the flow requests; the test answers each one and checks each was asked for.
     */
    private static final String INFO = "/tank/pk/slap/pkstory/info";
    private static final String RANK = "/tank/pk/slap/rank/list";

    private LocalServer server;
    private ActivityController<FALiveRoomInOneActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        ConfigProvider.clear();
        LiveRoomConfig.setChaosPkInfo(null);
        LiveRoomConfig.setLiveRoomMode(LiveRoomMode.NORMAL);
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
    }

    @Test
    public void aChaosPkPushEntersThePkAndItsEndLeavesIt() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        // Empty lists on both sides are enough for the rank to show.
        server.answers.put(RANK, "{\"master\":[],\"competitor\":[]}");
        // The info's id 7 is what LiveRoomConfig must hold afterwards. masterUserId 3 equals the
        // star's userId 3 in the enter answer.
        server.answers.put(INFO, "{\"id\":7,\"stage\":\"\",\"isMaster\":1,\"masterUserId\":3,\"competitorUserId\":4,\"duration\":300}");
        // The chaos PK config switch is turned on before the room is built.
        ConfigProvider.update(new JSONObject().put("chaos_pk_enabled", 1));

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityHelper.create(2002L, 3201, "", "star")).setRefer(2103).enter(list);
        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull("the room page was not started", intent);
        controller = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
        end = System.currentTimeMillis() + 10000;
        // Waits for the room id so the pushes below reach a room that has finished entering.
        while (LiveRoomConfig.getRoomId() != 3201 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        SocketManager.dispatch(3201, new SocketMessage(302349, "{\"cmd\":302349,\"roomid\":\"3201\",\"content\":{\"gid\":80001}}"));
        end = System.currentTimeMillis() + 10000;
        // The loop waits on the rank request, and the info request is checked after it. The sleep
        // lets the HTTP replies arrive between idles.
        while (!server.requests.containsKey(RANK) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(server.requests.containsKey(INFO));
        assertEquals(LiveRoomMode.PK, LiveRoomConfig.getLiveRoomMode());
        assertEquals(7, LiveRoomConfig.getChaosPkInfo().id);
        assertTrue("the PK's contribution rank did not ask for its list", server.requests.containsKey(RANK));
        View bloodBar = controller.get().findViewById(R.id.chaos_pk_blood_bar_container);
        // The blood bar is checked at once, while the rank waits for its list below.
        assertEquals(View.VISIBLE, bloodBar.getVisibility());
        View rank = controller.get().findViewById(R.id.pk_contribution_container);
        end = System.currentTimeMillis() + 10000;
        // The rank container turns visible only after its list reply is handled, so the loop polls
        // for it.
        while (rank.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("the PK's contribution rank did not show", View.VISIBLE, rank.getVisibility());

        SocketManager.dispatch(3201, new SocketMessage(302351, "{\"cmd\":302351,\"roomid\":\"3201\",\"content\":{\"gid\":80001}}"));
        // A single idle is enough for the end push, since leaving the PK waits on no server reply
        // here.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LiveRoomMode.NORMAL, LiveRoomConfig.getLiveRoomMode());
        assertNull(LiveRoomConfig.getChaosPkInfo());
        assertEquals(View.GONE, bloodBar.getVisibility());
        assertEquals(View.GONE, rank.getVisibility());
    }
}

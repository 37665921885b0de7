/*
 * A test that switches on the background float and floating live settings and enters room 1001
 * through the router. Once LiveRoomConfig reports the room, it leaves the page as Home does, with
 * userLeaving, then pause, then stop. The service intent the application started must be for
 * FALiveFloatWindowService and carry the room id, the star's kugouId and the float source.
 * tearDown destroys the page and clears the static config and room state.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.watch.floating.FALiveFloatWindowService;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingLiveManager;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A viewer who leaves the room with Home, while the background float and the floating live are on,
 * gets the room's live in the floating window: the room starts the window's service with the room
 * (message 20513, from the background, source 2).
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundFloatControllerTest {
    /**
     * Created inside the test, and stopped in tearDown.
     */
    private LocalServer server;
    private ActivityController<FALiveRoomInOneActivity> controller;

    /**
     * The test already paused and stopped the page, so only destroy is left here.
     */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        server.stop();
        // ConfigProvider keeps its values in static state, which would otherwise carry into later
        // tests.
        ConfigProvider.clear();
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
    }

    @Test
    public void homeFloatsTheRoomsLive() throws Exception {
        server = new LocalServer("/");
        // The star's kugouId 2002 here is the value the service intent's KEY_KUGOUID is expected
        // to carry.
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        // Both flags are set to 1, together with the application switch on the FloatingLiveManager
        // singleton below.
        ConfigProvider.update(new JSONObject("{\"background_float_enabled\":1,\"floating_live_enabled\":1}"));
        FloatingLiveManager.getInstance().setApplicationFloatingSwitch(true);

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityHelper.create(2002L, 1001, "", "star")).setRefer(2103).enter(list);
        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull("the room page was not started", intent);
        controller = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
        end = System.currentTimeMillis() + 10000;
        // Waits until LiveRoomConfig holds room 1001, the sign the room has been entered, before
        // leaving; that is the room whose id the service intent must carry.
        while (LiveRoomConfig.getRoomId() != 1001 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        // userLeaving() delivers onUserLeaveHint before pause and stop, which is how leaving with
        // Home differs from other ways of pausing.
        controller.userLeaving().pause().stop();

        // getNextStartedService() takes the earliest started service intent that has not yet been
        // read, or null when none was started.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no floating window was started", service);
        assertEquals(FALiveFloatWindowService.class.getName(), service.getComponent().getClassName());
        assertEquals(1001, service.getIntExtra("ROOM_ID", 0));
        assertEquals(2002L, service.getLongExtra("KEY_KUGOUID", 0L));
        assertEquals(2, service.getIntExtra("KEY_FLOAT_SOURCE", 0));
    }
}

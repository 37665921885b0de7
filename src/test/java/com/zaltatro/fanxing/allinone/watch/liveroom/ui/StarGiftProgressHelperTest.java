package com.zaltatro.fanxing.allinone.watch.liveroom.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO;
import com.zaltatro.fanxing.allinone.watch.gift.service.event.GiftPlayEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gift.GiftListManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room page shows a ring over another user's full-show gift as it plays (GiftPlayEvent, which
 * the gift animation service posts); a logged-in viewer's tap on the ring sends one of that gift to
 * the star through the room's gift sender.
 */
@RunWith(RobolectricTestRunner.class)
public class StarGiftProgressHelperTest {
    private static final String SEND = "/mfanxing-home/gift/sendGift/v2";

    private LocalServer server;
    private ActivityController<FALiveRoomInOneActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        server.answers.put(SEND, "{}");
        ConfigProvider.update(new JSONObject("{\"star_gift_progress_enabled\":1}"));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The ring's loop runs until its time is up or the page finishes.
            controller.get().finish();
            controller.pause().stop().destroy();
        }
        server.stop();
        ConfigProvider.clear();
        UserSession.setLoggedIn(false);
        UserSession.clearSession();
        GiftListManager.getInstance().setGiftListInfo(null);
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
    }

    private FALiveRoomInOneActivity enter(int roomId) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityHelper.create(2002L, roomId, "", "star"))
                .setRefer(2103).enter(list);
        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull("the room page was not started", intent);
        controller = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
        end = System.currentTimeMillis() + 10000;
        while (LiveRoomConfig.getRoomId() != roomId && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller.get();
    }

    @Test
    public void aTapOnTheRingOverAnothersGiftSendsOneOfIt() throws Exception {
        FALiveRoomInOneActivity room = enter(1201);
        GiftListManager.getInstance().setGiftListInfo(
                new Gson().fromJson("{\"giftList\":[{\"id\":11,\"name\":\"Rose\",\"price\":2}]}", GiftListInfo.class));
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        UserSession.setBalance(100);

        GiftPlayEvent played = new GiftPlayEvent();
        played.type = 1;
        played.payload = new GiftPlayEvent.Payload();
        played.payload.gift = new GiftDO();
        played.payload.gift.giftid = 11;
        played.payload.gift.isFullShow = 1;
        EventBus2.getDefault().post(played);

        // The main looper is not run from here: the ring's loop would keep it busy until its time is up.
        room.findViewById(R.id.star_progress_bar).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!server.requests.containsKey(SEND) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        String sent = server.requests.get(SEND) + "&";
        assertTrue(sent, sent.contains("giftId=11&") && sent.contains("giftNum=1&") && sent.contains("toUserId=3"));
    }
}

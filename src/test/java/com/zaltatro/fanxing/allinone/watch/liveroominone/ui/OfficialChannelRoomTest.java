/*
 * Robolectric tests that open the live room page the way the router does for an official channel
 * room, then check what the room shows. Each test goes through enterChannelRoom. It starts a bare
 * list activity and has the router enter room 3201 with the official channel mark. It then pumps
 * the main looper until the started intent appears and builds the room activity from that intent.
 * A local HTTP server answers the room's requests. LiveRoomConfig and OfficialChannelManager hold
 * static state, so tearDown puts them back after every test.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.FALiveRoomType;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelManager;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A channel room entered from a list (the router's official channel mark) is an official channel
 * room: its bottom bar's music button is the channel's song list, and the room loads the channel's own
 * info (its star on air), which the bottom bar reads.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialChannelRoomTest {

    /**
     * Created fresh in setUp and stopped in tearDown. Tests register per-path answers on it and
     * read back the query each path received.
     */
    private LocalServer server;
    /**
     * Stays null until enterChannelRoom builds the room page. tearDown drives it through pause,
     * stop and destroy only when it was set, so a test that fails before entering does not add a
     * second error there.
     */
    private ActivityController<FALiveRoomInOneActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // The general answer names star user 3 with kugou id 2002, the same 2002 that
        // enterChannelRoom passes to LiveRoomEntityHelper.create.
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        // These statics outlive the activity. The room type goes back to normal, and the entry
        // info, room entity and channel info are cleared. Otherwise the next test in the same
        // process would start inside an official channel room.
        LiveRoomConfig.setRoomType(FALiveRoomType.TYPE_NORMAL);
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
        OfficialChannelManager.setRoomInfo(null);
    }

    @Test
    public void aChannelRoomFromTheRouterIsAnOfficialChannelRoom() {
        enterChannelRoom();

        assertTrue(LiveRoomConfig.isOfficialChannelRoom());
        // The bottom bar's music button must carry the drawable resource checked below. The
        // assertion reads that resource id back through Robolectric's shadow of the drawable.
        ImageView music = (ImageView) controller.get().findViewById(R.id.alq);
        assertEquals(R.drawable.br, shadowOf(music.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theChannelsStarOnAirReachesTheBottomBarsSongList() {
        // Only this test answers the channel's room-info path with a star on air (user 7, kugou
        // 7007). The room asks that path with the room id 3201 that enterChannelRoom enters.
        server.answers.put("/fx/channelroom/roomInfo", "{\"roomId\":3201,\"currentStarUserId\":7,\"currentStarKugouId\":7007}");
        enterChannelRoom();
        // The channel info arrives later than setup. The main looper is pumped until the manager
        // holds a nonzero star user id or ten seconds pass, and the assertions below then decide.
        long end = System.currentTimeMillis() + 10000;
        while (OfficialChannelManager.getCurrentStarUserId() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.requests.get("/fx/channelroom/roomInfo").contains("roomId=3201"));

        // With a star on air, the music button no longer says that the channel has nobody to order songs from.
        controller.get().findViewById(R.id.alq).performClick();
        // The text of the latest toast after the click must differ from this string resource.
        assertNotEquals(controller.get().getString(R.string.hs), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Enters the room as a list page would. The router gets room 3201 of star 2002 with refer 602
     * and the official channel mark, and starts the room page from a bare activity.
     */
    private void enterChannelRoom() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityHelper.create(2002L, 3201, "", "star"))
                .setRefer(602).setIsOfficialChannelRoom(true).enter(list);
        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        // The started intent is polled after each pump of the main looper, for up to ten seconds,
        // because it need not be recorded by the time enter returns.
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull("the room page was not started", intent);
        // setup runs create, start, resume and visible, so the room's views can be looked up as
        // soon as this returns.
        controller = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
    }
}

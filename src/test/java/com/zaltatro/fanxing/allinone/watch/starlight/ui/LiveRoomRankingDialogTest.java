/*
 * Enters a mobile live room through FALiveRoomRouter and feeds socket message 301403 into the
 * room's chat. It then taps the resulting chat row and checks which rank requests the opened
 * dialog sends. Every request is answered with one enter-room JSON for a mobile room whose star
 * has kugouId 2002. server.requests is read by path to see what each request carried. setUp logs a
 * session in. tearDown destroys the room if it is still alive and clears the session and
 * LiveRoomConfig. idleUntil drains the main looper until a condition holds or 10 s pass.
 */
package com.zaltatro.fanxing.allinone.watch.starlight.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mobile room's chat hour rank notice (the rush announcement, socket 301403) opens the room's
 * rank dialog, whose tabs ask for the room's hour rank and the star's week star rank.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomRankingDialogTest {
    private LocalServer server;
    private ActivityController<FALiveRoomInOneActivity> room;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // liveType 2 with a mobileLiveRoomInfo whose kugouId is 2002. The final asserts expect
        // that star id, read from this answer.
        server.answer = "{\"liveType\":2,\"mobileLiveRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLoggedIn(true);
    }

    @After
    public void tearDown() {
        // room stays null if the test failed before building it, and a room already destroyed is
        // left alone.
        if (room != null && !room.get().isDestroyed()) {
            room.pause().stop().destroy();
        }
        server.stop();
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
    }

    /**
     * Spins without sleeping, idling the main looper each round. On a timeout it returns silently
     * and the assertion after it fails instead.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theChatHourRankNoticeOpensTheRankDialogOnTheHourAndWeekStarRanks() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Enters kugou 2002's room 1002 with setLiveRoomType(true). The refer value 2103 is not
        // checked.
        FALiveRoomRouter.obtain().setLiveRoomType(true)
                .setLiveRoomListEntity(LiveRoomEntityHelper.create(2002L, 1002, "", "star")).setRefer(2103).enter(from);
        Intent[] intent = new Intent[1];
        // The lambda stores the started intent in a one-element array because it cannot assign a
        // local. The loop ends once the router's start is recorded.
        idleUntil(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        room = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent[0]).setup();
        FALiveRoomInOneActivity page = room.get();
        // Waits until the room has taken room id 1002 before its chat is used.
        idleUntil(() -> LiveRoomConfig.getRoomId() == 1002);

        RecyclerView list = (RecyclerView) page.findViewById(R.id.fa_mobile_chat_list);
        // Row count before the notice; the notice's row is expected at exactly this position.
        int before = list.getAdapter().getItemCount();
        // Notice for room 1002 naming "rival", so the new row can be recognised by that name.
        SocketManager.dispatch(1002, new SocketMessage(301403, "{\"cmd\":301403,\"roomid\":\"1002\","
                + "\"content\":{\"nickName\":\"rival\",\"inCountry\":1,\"diffPreCoin\":500}}"));
        idleUntil(() -> list.getAdapter().getItemCount() > before);
        // Advances the main looper's clock two seconds so work posted with a delay up to then also
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The list is measured at width 1080 with height at most 1920 and laid out at its measured
        // height, so findViewHolderForAdapterPosition finds a bound holder for the new row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View row = list.findViewHolderForAdapterPosition(before).itemView;
        assertTrue(((TextView) row.findViewById(R.id.fa_id_mobile_live_chat_item_content)).getText().toString().contains("rival"));
        row.performClick();
        // Waits until the nationwide hour rank path has been requested, the first sign that the
        // click opened the dialog.
        idleUntil(() -> server.requests.containsKey("/hourlyrank/getHourlyrankCountryListInRoom"));

        // Looks the dialog up by the fragment tag its opener gives it.
        LiveRoomRankingDialog dialog = (LiveRoomRankingDialog) page.getSupportFragmentManager()
                .findFragmentByTag("LiveRoomHourRankDelegate");
        assertNotNull("the rank dialog was not opened", dialog);
        String hourRank = server.requests.get("/hourlyrank/getHourlyrankCountryListInRoom");
        assertTrue(String.valueOf(server.requests), hourRank != null && hourRank.contains("roomId=1002"));

        ((ViewPager) dialog.getView().findViewById(R.id.sky_view_pager)).setCurrentItem(1);
        // Page 1 of the dialog's pager is expected to send the week star gift rank request.
        idleUntil(() -> server.requests.containsKey("/weekStar/giftRank"));
        String weekStar = server.requests.get("/weekStar/giftRank");
        assertTrue(String.valueOf(server.requests), weekStar != null && weekStar.contains("roomId=1002"));
        // the mobile room's star, by the kugou id of its enter info's mobile live
        assertEquals(2002, LiveRoomConfig.getStarKugouId());
        // Checked after the getter, so a failure here shows the stored star id was right but the
        // request did not carry it.
        assertTrue(weekStar, weekStar.contains("kugouId=2002"));
    }
}

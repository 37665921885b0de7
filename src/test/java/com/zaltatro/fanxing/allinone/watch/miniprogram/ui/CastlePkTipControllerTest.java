package com.zaltatro.fanxing.allinone.watch.miniprogram.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.CastlePkParams;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.CastlePkStreamInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.CastlePkStreamInfoBox;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A castle PK's stream info shows its invitation tip on the room's widget stack; the tip's close
 * takes it off, and the same PK's later stream info does not bring it back.
 */
@RunWith(RobolectricTestRunner.class)
public class CastlePkTipControllerTest {
    private LocalServer server;
    private ActivityController<FALiveRoomInOneActivity> room;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
    }

    @After
    public void tearDown() {
        if (room != null) {
            room.pause().stop().destroy();
        }
        server.stop();
        LiveRoomConfig.setScreenSwitchTipClosed(false);
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
    }

    private static void post(String gameName) {
        EventBus2.getDefault().post(new CastlePkStreamInfoBox(new CastlePkStreamInfo("castle",
                new CastlePkParams(true, 1001L, gameName, 0, "mp1", null, "", "", true))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void theStreamInfoShowsTheTipUntilItIsClosed() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityHelper.create(2002L, 1001, "", "star"))
                .setRefer(2103).enter(list);
        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull(intent);
        room = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
        ViewGroup stack = room.get().findViewById(R.id.fa_liveroom_suspend_widget_container);

        post("Castle");
        TextView title = findText(stack, "我正在《Castle》");
        assertNotNull("the tip is on the widget stack", title);
        assertTrue(title.isShown());

        Field last = ClickThrottle.class.getDeclaredField("lastTimestamp");
        last.setAccessible(true);
        last.setLong(null, 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View tip = (View) title.getParent();
        while (tip.findViewById(com.zaltatro.fanxing.allinone.resource.ResourceIds.IdRes.castle_pk_tip_close) == null) {
            tip = (View) tip.getParent();
        }
        tip.findViewById(com.zaltatro.fanxing.allinone.resource.ResourceIds.IdRes.castle_pk_tip_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView gone = findText(stack, "我正在《Castle》");
        assertFalse(gone != null && gone.isShown());

        post("Castle");
        TextView again = findText(stack, "我正在《Castle》");
        assertFalse(again != null && again.isShown());
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

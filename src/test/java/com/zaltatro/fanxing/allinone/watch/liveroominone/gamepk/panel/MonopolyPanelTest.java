/*
 * Enters a real room page on a 360 x 760 dp xhdpi screen and finds its MonopolyPanel among the
 * activity's private roomParts by reflection. It feeds the panel a game info and checks where the
 * PK panel is placed. The expected margins are worked out from the laid-out views rather than
 * fixed. The game height is then sent as a GameHeightEvent on EventBus2 and applied after a looper
 * idle.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.panel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.GameCommonEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.entity.MonopolyInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.event.GameHeightEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room page's Monopoly panel: a game's info anchors the room's PK panel above the bottom (135 dp over the
 * video area's end) with a mask under it; the game page's height then moves the panel and the stage by how
 * much taller the game is than the video area (4:3 of the screen's width here, the room having no player).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class MonopolyPanelTest {
    private LocalServer server;
    private ActivityController<FALiveRoomInOneActivity> room;

    @After
    public void tearDown() {
        if (room != null) {
            room.pause().stop().destroy();
        }
        server.stop();
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
    }

    @Test
    public void aGameAnchorsThePkPanelAndItsHeightMovesIt() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityHelper.create(2002L, 3301, "", "star")).setRefer(2103).enter(list);
        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull("the room page was not started", intent);
        room = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
        // Reflection reaches the panel the room page made itself, so the test drives the same
        // instance the page uses.
        Field parts = FALiveRoomInOneActivity.class.getDeclaredField("roomParts");
        parts.setAccessible(true);
        MonopolyPanel panel = null;
        // The last matching part is kept; the assert below fails if there is none.
        for (Object part : (List<?>) parts.get(room.get())) {
            if (part instanceof MonopolyPanel) {
                panel = (MonopolyPanel) part;
            }
        }
        assertNotNull("the room page made no Monopoly panel", panel);

        MonopolyInfoEntity info = new MonopolyInfoEntity();
        info.h5Uri = "https://game.example/monopoly";
        GameCommonEntity entity = new GameCommonEntity();
        // The panel reads the Monopoly info from this field of the common entity.
        entity._magicValue = info;
        panel.onGameInfoReceived(entity);

        View pkPanel = room.get().findViewById(ResourceIds.IdRes.pk_panel);
        ViewGroup container = room.get().findViewById(ResourceIds.IdRes.content_container);
        int anchorTop = room.get().findViewById(ResourceIds.IdRes.pk_position_anchor).getTop();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pkPanel.getLayoutParams();
        assertEquals(ResourceIds.IdRes.panel_bottom_anchor, params.getRules()[RelativeLayout.ABOVE]);
        // 135 dp at xhdpi (2 px per dp) is 270 px. The bottom margin is the container's height
        // less the anchor's top less 270, floored at zero by Math.max.
        int margin = container.getMeasuredHeight() - anchorTop - 270;
        assertEquals(Math.max(0, margin), params.bottomMargin);
        // The mask must be the child just before the panel, so it is drawn under it.
        assertEquals(ResourceIds.IdRes.pk_panel_mask, container.getChildAt(container.indexOfChild(pkPanel) - 1).getId());

        // The game page is 640 px tall over a video area of 540 px (720 * 3 / 4): 100 px more.
        EventBus2.getDefault().post(new GameHeightEvent(640));
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is 360 dp * 2 = 720 px wide, which is where the 540 px video area comes from.
        // The margin shrinks by the extra 100 px and is still floored at zero.
        assertEquals(Math.max(0, margin - 100), ((RelativeLayout.LayoutParams) pkPanel.getLayoutParams()).bottomMargin);
        View stage = room.get().findViewById(ResourceIds.IdRes.stage_layout);
        assertEquals(80, ((RelativeLayout.LayoutParams) stage.getLayoutParams()).topMargin);
    }
}

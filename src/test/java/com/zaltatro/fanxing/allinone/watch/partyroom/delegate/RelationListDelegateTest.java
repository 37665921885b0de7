/*
 * Enters a party room through the router with the relation config on, then hands the room the
 * bottom menu's PartyRelative entry as a message and checks the dialog it opens. A LocalServer
 * gives the room info as its general answer and one relation for the relation list path. The test
 * idles the main looper until the room has its id and then until the list has its item, all under
 * one ten-second deadline. tearDown clears the static config, room state and party flag so later
 * tests do not start in a party room.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.entity.BottomMenuItemEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * In a party room, the more menu's "PartyRelative" entry (when the config turns it on) opens the
 * user's relation list, loaded from the server; its close button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class RelationListDelegateTest {

    private LocalServer server;
    private ActivityController<FALiveRoomInOneActivity> room;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        server.answers.put("/platform/multiparty/partyService/relation/getMyselfRelationList",
                "{\"list\":[{\"intiKugouId\":7,\"intiRoomId\":1002,\"intiNickName\":\"Ann\",\"relationExpTips\":\"ends soon\"}]}");
        // ConfigProvider is static, so tearDown clears this setting again.
        ConfigProvider.update(new JSONObject("{\"party_relative_enabled\":1}"));
    }

    @After
    public void tearDown() {
        if (room != null) {
            room.pause().stop().destroy();
        }
        ConfigProvider.clear();
        server.stop();
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
        // Without resetting the party flag, the next room entered would still be treated as a
        // party room.
        LiveRoomConfig.setPartyRoom(false);
    }

    @Test
    public void theMoreMenusRelationEntryOpensTheRelationList() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        FALiveRoomRouter.obtain().setIsPartyRoom(true).setLiveRoomListEntity(LiveRoomEntityHelper.create(2002L, 1001, "", "star"))
                .setRefer(2103).enter(list);
        Intent intent = null;
        // This single deadline bounds all three waits below together, not each one on its own.
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull(intent);
        room = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
        // The menu message is sent only after the room has taken in the entered room id 1001.
        while (LiveRoomConfig.getRoomId() != 1001 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        BottomMenuItemEntity entry = new BottomMenuItemEntity();
        entry.key = "PartyRelative";
        entry.gotoType = 1;
        // The message id and entry go straight to the room's handleMessage, without a tap on the
        // menu; it must return true.
        assertTrue(room.get().handleMessage(MessageFactory.obtainMessage(300906, entry)));
        // The latest dialog is taken with no idling, so the relation list must have been shown
        // during that call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView relations = dialog.findViewById(R.id.relation_list);
        // idleFor moves the looper clock 50 ms a round without a real sleep; the count stays 0
        // until the server's answer is applied.
        while (relations.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(dialog.isShowing());
        // The answer's list holds one relation, so one item is expected.
        assertEquals(1, relations.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, relations.getVisibility());
        assertNotNull(server.requests.get("/platform/multiparty/partyService/relation/getMyselfRelationList"));

        // performClick runs at once, so the dialog is already closed without idling.
        dialog.findViewById(R.id.relation_close).performClick();
        assertFalse(dialog.isShowing());
    }
}

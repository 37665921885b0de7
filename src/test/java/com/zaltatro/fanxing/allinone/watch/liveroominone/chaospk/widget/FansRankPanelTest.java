/*
 * Builds a FansRankPanel with no room page around it and clicks its left vote button directly. The
 * test object registers on EventBus2 to catch the GiftGuideEvent the click posts. The enter info
 * set on LiveRoomConfig beforehand supplies the star, and setTimerRunning(true) puts the panel in
 * its vote window. tearDown unregisters, closes the vote flag and clears the enter info.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.widget;

import android.view.View;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.LiveRoomInOneEnterRoomInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GiftGuideEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The PK's fans rank panel: in the vote window, the left button (support your own side) guides a
 * gift to the room's star.
 */
@RunWith(RobolectricTestRunner.class)
public class FansRankPanelTest {
    private GiftGuideEvent guided;

    /**
     * EventBus2 calls this on the registered test object; it keeps the latest guide event.
     */
    public void onEvent(GiftGuideEvent event) {
        guided = event;
    }

    @After
    public void tearDown() {
        EventBus2.getDefault().unregister(this);
        LiveRoomConfig.setChaosPkVoteOpen(false);
        LiveRoomConfig.setEnterRoomInfo(0, null);
    }

    @Test
    public void supportingYourSideGuidesAGiftToTheRoomsStar() {
        LiveRoomConfig.setEnterRoomInfo(3201, new Gson().fromJson(
                "{\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}", LiveRoomInOneEnterRoomInfo.class));
        EventBus2.getDefault().register(this);
        FansRankPanel panel = new FansRankPanel(null, RuntimeEnvironment.getApplication(), null, false);
        panel.setTimerRunning(true);
        // A bare view with the button's id is enough, because the click is told apart by the
        // view's id.
        View left = new View(RuntimeEnvironment.getApplication());
        left.setId(R.id.pk_vote_left_button);

        panel.onClick(left);

        assertNotNull(guided);
        assertEquals(15, guided.source);
        // Both of the star's ids, userId 3 and kugouId 2002, come from the enter info.
        assertEquals(3, guided.target.userId);
        assertEquals(2002, guided.target.kugouId);
    }
}

package com.zaltatro.fanxing.modul.portraitlive.bigcard.roomlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.modul.dynamics.ui.FxFragmentContainerActivity2;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListConfigEntity;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFramePagesTest;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The big card list (page 469933233), opened on a category tab, asks for the category's rooms and
 * shows them as cards, the one in front playing; tapping it enters its room.
 */
@RunWith(RobolectricTestRunner.class)
public class BigCardRoomListFragmentTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answers.put("/mfx-rt-show/mo/room/enterInfo", "{\"liveType\":2}");
        server.answers.put("/mfanxing-home/category/list", "{\"hasNextPage\":0,\"list\":[{\"uiType\":\"room\",\"data\":["
                + "{\"roomId\":101,\"kugouId\":11,\"nickName\":\"Ann\"},{\"roomId\":102,\"kugouId\":12,\"nickName\":\"Bob\"}]}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCategorysRoomsShowAsCardsAndATapEntersTheRoom() {
        ClassifyTabEntity tab = new ClassifyTabEntity();
        tab.setcId(3001);
        tab.setcKey("bigcard");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FxFragmentContainerActivity2.class);
        intent.putExtra("extra_fragment", BigCardRoomListFragment.class.getName());
        intent.putExtra("KEY_CLASSIFY_TAB", (Parcelable) tab);
        intent.putExtra("KEY_HOME_LIST_CONFIG", new HomeListConfigEntity());
        FxFragmentContainerActivity2 activity = Robolectric.buildActivity(FxFragmentContainerActivity2.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();

        MainFramePagesTest.awaitText("Ann", root);
        assertTrue(server.queries.get(0).contains("cid=3001"));
        BigCardRoomListFragment list = (BigCardRoomListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, list.getRooms().size());

        BigCardLiveRoomFragment card = null;
        for (Fragment f : list.getChildFragmentManager().getFragments()) {
            if (f instanceof BigCardLiveRoomFragment && f.getArguments().getInt("KEY_PAGE_INDEX") == 0) {
                card = (BigCardLiveRoomFragment) f;
            }
        }
        // The card in front of the shown list plays.
        assertTrue(card.getView().findViewById(R.id.fx_big_card_live_badge).isShown());
        card.getView().findViewById(R.id.fa_big_card_live_room_container).performClick();
        Intent room = null;
        long end = System.currentTimeMillis() + 10000;
        while (room == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            room = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(FALiveRoomInOneActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("101", room.getStringExtra("KEY_ROOMID"));
    }
}

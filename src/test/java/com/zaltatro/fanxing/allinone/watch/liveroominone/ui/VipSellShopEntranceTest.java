/*
 * Robolectric test of the star's virtual shop entrance in the live room. The local server answers
 * the entrance request with show=true, a logo file and one product. The test follows the entrance
 * from its icon, through the timed tip, to the market opened on tap. The room is entered through
 * the router as from a list and built from the started intent. The looper is then pumped, with
 * short sleeps, until the entrance is visible. The static user session is made a logged-in viewer
 * only around the tap and put back in finally.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.allinone.watch.nft.DigitalCollectionMatketActivity;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room asks, once it is entered, for the star's virtual shop entrance; an entrance that is to
 * show comes up with its icon over the room, a while later points at the star's goods, and opens
 * the virtual shop's market when a logged-in viewer taps it.
 */
@RunWith(RobolectricTestRunner.class)
public class VipSellShopEntranceTest {
    /**
     * The path the room asks for the entrance. Only this test's answer makes it show.
     */
    private static final String ENTRANCE = "/service/virtual/shop/user/entrance/info";

    private LocalServer server;
    private ActivityController<FALiveRoomInOneActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // The general room answer names star user 3 with kugou id 2002, which matches the entity
        // the router enters.
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
    }

    @Test
    public void theEnteredRoomShowsTheStarsShopEntrance() throws Exception {
        // The logo is a real 40 by 40 PNG written to the app's cache directory and given as a
        // plain path. This gives the entrance an image it can decode from local storage, which the
        // drawable assertion below needs.
        File icon = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.png");
        FileOutputStream out = new FileOutputStream(icon);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // One product whose msg is set. The tip asserted later is a fixed text, not this msg.
        server.answers.put(ENTRANCE, "{\"show\":true,\"logo\":\"" + icon.getAbsolutePath() + "\","
                + "\"productList\":[{\"productId\":\"p1\",\"iconUrl\":\"\",\"msg\":\"new goods\"}]}");

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Room 3201 of star 2002, refer 2103, with no official channel mark.
        FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityHelper.create(2002L, 3201, "", "star")).setRefer(2103).enter(list);
        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull("the room page was not started", intent);
        controller = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();

        View entrance = controller.get().findViewById(R.id.ahs);
        end = System.currentTimeMillis() + 10000;
        // Each pump is followed by a 20 ms sleep, giving any work off the main thread time to
        // finish before visibility is read again.
        while (entrance.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, entrance.getVisibility());
        // A null drawable here would mean the logo file was never applied to the icon.
        assertNotNull(((ImageView) entrance.findViewById(R.id.bqW)).getDrawable());
        // The entrance request must have been made by the time the entrance shows.
        assertTrue(server.requests.containsKey(ENTRANCE));

        // A while later the entrance points at the star's goods (the first tip the viewer gets).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        // The looper's clock was advanced 21 seconds first, so a tip posted with a delay up to
        // that long has run. The latest popup recorded by the application's shadow is taken as the
        // tip.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no tip was shown", tip);
        assertTrue(tip.isShowing());
        assertEquals("主播给你放福利了，快去看看吧！", ((TextView) tip.getContentView().findViewById(R.id.bra)).getText().toString());

        // A logged-in viewer's tap opens the virtual shop's market.
        UserSession.setKugouSession(1001L, "token");
        // Set only now, after the tip, so everything before the tap ran as a guest. The login time
        // is the current time.
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        try {
            entrance.performClick();
            Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("the shop was not opened", shop);
            assertEquals(DigitalCollectionMatketActivity.class.getName(), shop.getComponent().getClassName());
        } finally {
            UserSession.setLoggedIn(false);
            UserSession.clearSession();
        }
    }
}

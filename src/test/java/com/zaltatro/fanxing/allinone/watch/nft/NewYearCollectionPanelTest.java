/*
 * Enters a live room through the router with a LocalServer answering the app's requests, and
 * checks the new year collection panel that the room shows as a ShrinkDialog. Each test sets its
 * own details (and order) answer, enters with showProduct set, waits for the panel, then reads the
 * requests the server recorded and the texts the panel shows. The await helpers share one pattern:
 * idle the main looper, sleep 20 ms of real time so answers from another thread can be handled,
 * and fail after ten seconds. tearDown closes the room, stops the server and resets the static
 * room config so the next test starts with no room.
 */
package com.zaltatro.fanxing.allinone.watch.nft;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.allinone.watch.nft.view.ShrinkDialog;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A room entered from the video tab's collection entrance (the list's showProduct) asks whether the
 * star has a collection in the activity and shows it in the new year panel, whose button claims it; once
 * the collection is owned, the panel's button hands it on to the gift dialog, which loads the activity's gift.
 */
@RunWith(RobolectricTestRunner.class)
public class NewYearCollectionPanelTest {
    /**
     * Both paths key server.answers and server.requests, so a test can set the reply for a path
     * and later read the query text the app sent on it.
     */
    private static final String DETAILS = "/fxservice/virtual/shop/user/product/details";
    private static final String ORDER = "/fxservice/virtual/shop/user/product/order";

    private LocalServer server;
    private ActivityController<FALiveRoomInOneActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // The star's kugouId 2002 here matches the starKugouId in the activity info and in every
        // details answer, and the details query is checked for starKugouId=2002.
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        // Product 77 from this answer is the id the details and order queries are checked for.
        server.answers.put("/fxservice/virtual/shop/user/product/activity/info", "{\"productId\":\"77\",\"starKugouId\":\"2002\"}");
        // The gift name lantern is the text openGiftDialog waits for in the gift dialog.
        server.answers.put("/fxservice/virtual/shop/common/giftInfo", "{\"giftId\":5,\"giftName\":\"lantern\",\"giftPrice\":10}");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        // LiveRoomConfig is static: without clearing the enter info and room entity, the next test
        // would start with this room's state.
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
    }

    /** The room id is the test's own: the router would enter a room that another test left cached with that list, without its flag. */
    private void enterFromCollectionEntrance(int roomId) {
        // A plain Activity is the page the router starts from; the intent it fires is read back
        // from this activity's shadow.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        MobileLiveRoomListEntity entity = LiveRoomEntityHelper.create(2002L, roomId, "", "star");
        entity.setShowProduct(1);
        FALiveRoomRouter.obtain().setLiveRoomListEntity(entity).setRefer(2410).enter(list);
        Intent intent = null;
        // The router may start the room only after looper work, so the main looper is idled until
        // an intent is captured or ten seconds pass; unlike the await helpers this loop does not
        // sleep.
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull("the room page was not started", intent);
        // The room is built from the captured intent, so it gets the extras the router put there.
        controller = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
    }

    /**
     * Returns the latest dialog only when it is of the wanted type and showing; a later dialog
     * replaces it as the latest, so this waits for whichever dialog is on top.
     */
    private Dialog awaitDialog(Class<?> type) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + type.getSimpleName() + " was shown");
    }

    /**
     * Only tells whether the path was asked at least once; the recorded value is the query text
     * that the tests check with contains.
     */
    private void awaitRequest(String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!server.requests.containsKey(path) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(path + " was not asked", server.requests.containsKey(path));
    }

    /**
     * Compares the whole text, so "NFT ny stock: 30 100" needs stockCount 30 and publishCount 100
     * in exactly that order.
     */
    private static void awaitText(TextView view, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!text.equals(view.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(text, view.getText().toString());
    }

    @Test
    public void theRoomShowsTheStarsCollection() throws Exception {
        server.answers.put(DETAILS, "{\"productId\":\"77\",\"starKugouId\":2002,\"starNickName\":\"star\","
                + "\"contentType\":2,\"publishCount\":100,\"stockCount\":30,\"hasPossess\":false,\"descUrlList\":[]}");
        enterFromCollectionEntrance(3101);

        Dialog panel = awaitDialog(ShrinkDialog.class);
        awaitRequest(DETAILS);
        // The recorded request is the failure message, so a wrong query is shown in full.
        assertTrue(server.requests.get(DETAILS), server.requests.get(DETAILS).contains("productId=77"));
        assertTrue(server.requests.get(DETAILS), server.requests.get(DETAILS).contains("starKugouId=2002"));
        awaitText((TextView) panel.findViewById(R.id.fa_nft_ny_count_text), "NFT ny stock: 30 100");
        assertEquals("NFT ny user greet: star", ((TextView) panel.findViewById(R.id.fa_nft_ny_title)).getText().toString());
    }

    /** A logged-in viewer who follows the star claims the collection at the fans' price; the panel then shows it owned. */
    @Test
    public void theButtonClaimsTheCollection() throws Exception {
        // fansPrice 0 against passersPrice 100: the viewer is made a follower below, and the order
        // query must carry totalPayAmount=0.
        server.answers.put(DETAILS, "{\"productId\":\"77\",\"starKugouId\":2002,\"starNickName\":\"star\","
                + "\"contentType\":2,\"fansPrice\":0,\"passersPrice\":100,\"publishCount\":100,\"stockCount\":30,"
                + "\"hasPossess\":false,\"descUrlList\":[]}");
        server.answers.put(ORDER, "{\"orderId\":\"o1\",\"payUrl\":\"\"}");
        enterFromCollectionEntrance(3103);
        Dialog panel = awaitDialog(ShrinkDialog.class);
        awaitText((TextView) panel.findViewById(R.id.fa_nft_ny_count_text), "NFT ny stock: 30 100");
        // Follow state and login are set after the panel has shown its stock and before the tap,
        // which is when the order is placed.
        LiveRoomConfig.setFollowed(true);
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        // finally undoes the static follow flag and session even when an assertion fails, since
        // later tests share them.
        try {
            // Once ordered, the details that the panel asks for again say the collection is owned.
            server.answers.put(DETAILS, "{\"productId\":\"77\",\"starKugouId\":2002,\"starNickName\":\"star\","
                    + "\"contentType\":2,\"hasPossess\":true,\"descUrlList\":[]}");
            // Clears the click throttle first, so the tap is not dropped as coming too soon after
            // an earlier one.
            allowTap();
            panel.findViewById(R.id.fa_nft_ny_action_layout).performClick();
            awaitRequest(ORDER);
            // The owned text can only come from the new details answer set above, so seeing it
            // proves the panel asked for details again after the order.
            awaitText((TextView) panel.findViewById(R.id.fa_nft_ny_action_text), "NFT ny owned");
            assertTrue(String.valueOf(server.requests.get(ORDER)), server.requests.get(ORDER).contains("productId=77"));
            assertTrue(server.requests.get(ORDER), server.requests.get(ORDER).contains("totalPayAmount=0"));
        } finally {
            LiveRoomConfig.setFollowed(false);
            UserSession.setLoggedIn(false);
            UserSession.clearSession();
        }
    }

    /**
     * ClickThrottle keeps its last tap time in a static field: reflection sets it to 0, and moving
     * the looper clock 1100 ms runs any delayed work before the next performClick.
     */
    private static void allowTap() throws Exception {
        Field lastTap = ClickThrottle.class.getDeclaredField("lastTimestamp");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /**
     * Shared by two tests: enters the room of an owned collection, taps the owned button and
     * returns the gift dialog once it shows the activity's gift; the panel must be closed by then.
     */
    private Dialog openGiftDialog(int roomId) throws Exception {
        server.answers.put(DETAILS, "{\"productId\":\"77\",\"starKugouId\":2002,\"starNickName\":\"star\","
                + "\"contentType\":2,\"hasPossess\":true,\"descUrlList\":[]}");
        enterFromCollectionEntrance(roomId);
        Dialog panel = awaitDialog(ShrinkDialog.class);
        awaitRequest(DETAILS);
        awaitText((TextView) panel.findViewById(R.id.fa_nft_ny_action_text), "NFT ny owned");

        allowTap();
        panel.findViewById(R.id.fa_nft_ny_action_layout).performClick();
        // The card drops away (300 ms), then the gift dialog opens on the collection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        // awaitDialog keeps polling past the closing panel until the gift's ThemedDialog is the
        // latest showing dialog.
        Dialog gift = awaitDialog(com.zaltatro.fanxing.allinone.watch.nft.view.ThemedDialog.class);
        awaitRequest("/fxservice/virtual/shop/common/giftInfo");
        awaitText((TextView) gift.findViewById(R.id.gift_name), "lantern");
        assertTrue(!panel.isShowing());
        return gift;
    }

    @Test
    public void anOwnedCollectionsButtonOpensItsGiftDialog() throws Exception {
        openGiftDialog(3102);
    }

    /** The gift's count is typed on a pad that takes digits only. */
    @Test
    public void theCountOpensANumberPad() throws Exception {
        Dialog gift = openGiftDialog(3104);
        // Tapping the count opens a further dialog, which becomes the latest one.
        gift.findViewById(R.id.number_input_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog pad = ShadowDialog.getLatestDialog();
        assertTrue(pad != gift && pad.isShowing());
        // The pad's field is found by walking its decor view; the first EditText met is taken.
        android.widget.EditText input = findEditText(pad.getWindow().getDecorView());
        // Exact equality with TYPE_CLASS_NUMBER also rules out signed or decimal flags on the
        // field.
        assertEquals(android.text.InputType.TYPE_CLASS_NUMBER, input.getInputType());
    }

    /**
     * Depth first, children in index order; returns null when the tree has no EditText, which the
     * caller meets as a NullPointerException on getInputType.
     */
    private static android.widget.EditText findEditText(android.view.View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Drives the star studio through the ku-card flow against a local server: a handled message opens
 * the introduction dialog, closing it brings up the order panel filled from the configured cards,
 * and tapping pay sends the order request. setUp gives the server a config with two cards and an
 * order reply, and it sets the live room id that the order query must carry. tearDown stops the
 * server and resets the static cache. Each click is preceded by a throttle reset, and await pumps
 * the main looper until a condition holds or its rounds run out.
 */
package com.zaltatro.fanxing.modul.mobilelive.kucard.delegate;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The star's ku-card order: the introduction asked from the order panel goes back to it; the panel
 * shows the server's cards with the first one chosen, and paying orders that card for the star's room.
 */
@RunWith(RobolectricTestRunner.class)
public class KuCardOrderDelegateTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // The general reply is a status-1 body with empty data; the config and order paths get
        // their own bodies just below.
        server.answer = "{\"status\":1,\"data\":{}}";
        // Only the first card carries minEnterNum 10 and maxEnterNum 20, so the panel's "+10~20"
        // checked later comes from the two placeholders in text filled with that card's numbers,
        // showing that the first card is the one chosen.
        server.answers.put("/flow/promotion/function/star/config/v2", "{\"text\":\"+#min_enter_num#~#max_enter_num#\","
                + "\"subText\":\"\",\"ruleUrl\":\"\",\"surplusViewNum\":500,"
                + "\"cards\":[{\"cardType\":7,\"viewNum\":100,\"coins\":300,\"minEnterNum\":10,\"maxEnterNum\":20},{\"cardType\":8,\"viewNum\":900,\"coins\":900}]}");
        server.answers.put("/flow/promotion/star/order/v2", "{\"successTips\":\"Ordered\"}");
        // 8001 is the room id that the order request's query is later checked for.
        MobileLiveStaticCache.setLiveRoomId(8001);
        resetThrottle();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        MobileLiveStaticCache.reset();
        resetThrottle();
    }

    private static void resetThrottle() {
        // Puts the throttle's last click ten seconds before the current Robolectric clock, so a
        // click made right after is far from the last recorded one.
        ClickThrottle.setLastTimestamp(SystemClock.elapsedRealtime() - 10000);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        // Checks the condition once before looping, then runs at most 500 rounds. Each round
        // advances the main looper's clock by 100 ms and sleeps 20 ms of real time, so replies
        // produced off the main thread can arrive before the next check.
        for (int i = 0; i < 500 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            met = done.getAsBoolean();
        }
        // Fails the test when the condition never held within the rounds.
        assertTrue(met);
    }

    @Test
    public void theIntroductionLeadsToTheOrderPanelWhichOrdersTheChosenCard() throws Exception {
        MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The introduction, asked from the order panel's help (2).
        studio.handleMessage(Message.obtain(null, 122264, 2, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome.isShowing());
        resetThrottle();
        welcome.findViewById(R.id.fx_ku_card_close_welcome_page).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(welcome.isShowing());

        // The order panel opens with the server's cards, the first one chosen.
        await(() -> ShadowDialog.getLatestDialog() != welcome && ShadowDialog.getLatestDialog().isShowing());
        final Dialog panel = ShadowDialog.getLatestDialog();
        RecyclerView cards = (RecyclerView) panel.findViewById(R.id.fx_card_item_rv);
        assertEquals(2, cards.getAdapter().getItemCount());
        assertEquals("+10~20", ((TextView) panel.findViewById(R.id.fx_ku_card_expect_audience_num)).getText().toString());

        // Reset again before pay, since the close click above counts as the last click.
        resetThrottle();
        panel.findViewById(R.id.fx_ku_card_pay).performClick();
        await(() -> "Ordered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("/flow/promotion/star/order/v2", server.path);
        // The query is passed as the assertion message, so a failure prints what was sent;
        // cardType=7 is the first card's type.
        assertTrue(server.query, server.query.contains("cardType=7") && server.query.contains("roomId=8001"));
        // After the order succeeds, the panel is expected to have closed.
        assertFalse(panel.isShowing());
    }
}

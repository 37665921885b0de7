/*
 * Starts a live in the studio against a local server, opens the star's interaction panel from the
 * bottom bar and checks which entries it shows. It also checks that the task PK entry replaces the
 * panel with another dialog. The server answers begin-live with room 8001, and answers the task PK
 * status and topic config with values that turn those entries on; a local config flag is set too.
 * tearDown clears the config, session and static live caches that the studio fills.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The star's interaction panel: on air, the bottom bar's interaction entry opens it with the
 * entries that the live and the server allow; the task PK entry opens the task PK dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StarBottomInteractViewTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
        server.answers.put("/mps/mobileLive/beginLive", "{\"status\":1,\"data\":{\"roomId\":8001,\"title\":\"Hello\",\"loginSign\":1}}");
        // A showStatus of 1 and, below, show true are the values the panel's task PK and topic
        // entries are expected to appear with.
        server.answers.put("/fx/taskpk/star/showStatus", "{\"showStatus\":1}");
        server.answers.put("/fx/topic/star/config", "{\"show\":true}");
        ConfigProvider.update(new JSONObject().put("show_status_enabled", 1));
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLoggedIn(true);
        // Every tap goes through ClickThrottle, so its last timestamp is pushed ten seconds back
        // to keep the first tap apart from any earlier one.
        ClickThrottle.setLastTimestamp(SystemClock.elapsedRealtime() - 10000);
    }

    @After
    public void tearDown() {
        server.stop();
        ConfigProvider.clear();
        MobileLiveStaticCache.reset();
        LiveRoomConfig.setLiveRoomType(null);
        MobileLiveStaticCache.setTopicConfig(null);
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
    }

    /**
     * Checks the condition first, then runs up to 500 rounds of 100 ms looper time and 20 ms real
     * sleep, checking again after each round. That is about ten seconds of real time and fifty of
     * looper time; the test fails if the condition never holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            met = done.getAsBoolean();
        }
        assertTrue(met);
    }

    @Test
    public void theInteractionEntryOpensThePanelWhoseTaskPkEntryOpensTheTaskPkDialog() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileLiveStudioActivity.class)
                .putExtra("cover_path", "https://img.example/cover.jpg");
        MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Before the live starts the bottom bar is hidden, so the VISIBLE check later shows that
        // the live turned it on.
        assertEquals(View.GONE, studio.findViewById(R.id.fa_bottom_layout).getVisibility());
        ((EditText) studio.findViewById(R.id.fx_live_title)).setText("Hello");
        studio.findViewById(R.id.fx_live_open).performClick();
        await(() -> MobileLiveStaticCache.isLiving());
        // The topic entry comes with the server's answer once the live begins.
        await(() -> MobileLiveStaticCache.getTopicConfig() != null);

        // On air the bottom bar shows; its interaction entry (a second after the start's tap).
        assertEquals(View.VISIBLE, studio.findViewById(R.id.fa_bottom_layout).getVisibility());
        // Pushed back again so this tap is not measured against the open tap's timestamp.
        ClickThrottle.setLastTimestamp(SystemClock.elapsedRealtime() - 10000);
        studio.findViewById(R.id.fx_mobile_live_room_star_interact_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The panel is the latest dialog for now; the task PK dialog opened later becomes the
        // latest, which the assertNotSame below relies on.
        final Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.fa_mobile_live_room_star_art_pk_ll).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.fa_mobile_live_star_room_topic_rl).getVisibility());
        final View taskPk = panel.findViewById(R.id.fa_mobile_live_star_room_task_pk_ll);
        // The task PK entry depends on the showStatus answer, which may land after the panel
        // opens, so it is awaited rather than asserted at once.
        await(() -> taskPk.getVisibility() == View.VISIBLE);

        taskPk.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The panel must close on the tap before the task PK dialog is taken as the latest one.
        assertFalse(panel.isShowing());
        Dialog taskPkDialog = ShadowDialog.getLatestDialog();
        assertNotSame(panel, taskPkDialog);
        assertTrue(taskPkDialog.isShowing());
    }
}

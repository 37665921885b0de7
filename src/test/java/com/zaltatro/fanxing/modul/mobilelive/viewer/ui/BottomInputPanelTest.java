/*
 * Starts a live in the studio against a local server, opens the chat input from the bottom bar and
 * sends a fly-screen message. It checks that the send request reaches /fx/fly_screen/send with the
 * room id from the begin-live answer. It also checks that afterwards the input is empty and the
 * fly-screen switch is off. tap resets ClickThrottle before each click and runs the main looper
 * after it, while await polls for the results that come later.
 */
package com.zaltatro.fanxing.modul.mobilelive.viewer.ui;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The studio's bottom bar on air: its chat entry opens the input, and a fly screen typed there is
 * sent to the room; once the server takes it the input is cleared and the fly screen switched off.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomInputPanelTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
        // roomId 8001 here is the value the fly-screen request is checked for below.
        server.answers.put("/mps/mobileLive/beginLive", "{\"status\":1,\"data\":{\"roomId\":8001,\"title\":\"Hello\",\"loginSign\":1}}");
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        ClickThrottle.setLastTimestamp(SystemClock.elapsedRealtime() - 10000);
    }

    @After
    public void tearDown() {
        server.stop();
        MobileLiveStaticCache.reset();
        LiveRoomConfig.setLiveRoomType(null);
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
    }

    /**
     * Checks first, then runs up to 500 rounds of 100 ms looper time plus 20 ms real sleep; it
     * fails if the condition never holds.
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

    /**
     * Pushes the throttle's timestamp ten seconds back before each click so no tap is measured
     * against the one before it, then runs the work the click queued.
     */
    private static void tap(View view) {
        ClickThrottle.setLastTimestamp(SystemClock.elapsedRealtime() - 10000);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theChatEntryOpensTheInputWhoseFlyScreenIsSentAndThenCleared() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileLiveStudioActivity.class)
                .putExtra("cover_path", "https://img.example/cover.jpg");
        MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) studio.findViewById(R.id.fx_live_title)).setText("Hello");
        // Clicked directly, not through tap: setUp's throttle reset already covers this first
        // click.
        studio.findViewById(R.id.fx_live_open).performClick();
        await(() -> MobileLiveStaticCache.isLiving());

        tap(studio.findViewById(R.id.fx_mobile_live_room_star_chat_entrance_rl));
        assertEquals(View.VISIBLE, studio.findViewById(R.id.fa_id_mobile_live_room_input_layout).getVisibility());
        CompoundButton flySwitch = (CompoundButton) studio.findViewById(R.id.fa_id_mobile_liveroom_send_fly_message);
        assertEquals(View.VISIBLE, flySwitch.getVisibility());

        // Checked before the send so the message goes out as a fly screen; the final assertFalse
        // shows that the send switched it off.
        flySwitch.setChecked(true);
        EditText input = (EditText) studio.findViewById(R.id.fx_mobile_live_room_star_public_input_edit);
        input.setText("Hi all");
        tap(studio.findViewById(R.id.fx_mobile_live_room_star_input_send_tv));

        // Both are awaited together, since the input clearing and the request being recorded may
        // come in either order.
        await(() -> input.getText().length() == 0 && server.requests.containsKey("/fx/fly_screen/send"));
        String sent = server.requests.get("/fx/fly_screen/send");
        // String.valueOf keeps the failure message printable when no request was recorded.
        assertTrue(String.valueOf(sent), sent != null && sent.contains("roomId=8001"));
        assertFalse(flySwitch.isChecked());
    }
}

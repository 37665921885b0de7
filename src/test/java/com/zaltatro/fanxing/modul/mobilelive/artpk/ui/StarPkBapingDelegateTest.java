package com.zaltatro.fanxing.modul.mobilelive.artpk.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The art PK's takeover in the studio: the blood bar enlarges the star's camera, the PK's last
 * seconds show the takeover's countdown over the PK video, a vote message sways it toward the side
 * that leads, and a stage message (301101) that leaves the PK's stage ends the takeover; the studio's
 * close puts the star's half back.
 */
@RunWith(RobolectricTestRunner.class)
public class StarPkBapingDelegateTest {

    @After
    public void tearDown() {
        ConfigProvider.clear();
        MobileLiveStaticCache.reset();
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    @Test
    public void theTakeoverCountsDownAndAStageMessageEndsIt() throws Exception {
        ConfigProvider.update(new JSONObject().put("art_pk_countdown_enabled", 1).put("art_pk_countdown_enabled_for_star", 1));
        ArtPkInfo info = new ArtPkInfo();
        info.isMaster = 1;
        info.stage = "pk";
        info.duration = 300;
        info.progress = 100;
        MobileLiveStaticCache.setArtPkInfo(info);
        ActivityController<MobileLiveStudioActivity> controller = Robolectric.buildActivity(MobileLiveStudioActivity.class).setup();
        MobileLiveStudioActivity studio = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        Field field = MobileLiveStudioActivity.class.getDeclaredField("pkBapingDelegate");
        field.setAccessible(true);
        StarPkBapingDelegate baping = (StarPkBapingDelegate) field.get(studio);

        // The blood bar shows: the star's half grows to the PK's large camera (the video area is not
        // measured, so the screen's width).
        baping.onBloodBarShowed();
        View host = studio.findViewById(R.id.fx_star_art_pk_host_layout);
        assertEquals((int) (DisplayUtils.getScreenWidth(studio) * 0.61538464f), host.getLayoutParams().width);

        // The camera is up and 5 seconds are left: the takeover shows its countdown.
        studio.findViewById(R.id.fx_start_pk_host_loading).setVisibility(View.GONE);
        baping.onTick(5000, 300000);
        View videoArea = studio.findViewById(R.id.fx_pk_video_area);
        TextView countdown = findText(videoArea, "霸屏 5s");
        assertNotNull(countdown);
        assertEquals(View.VISIBLE, countdown.getVisibility());

        // The PK goes on to its punishment: the takeover ends.
        studio.onMainThreadReceiveMessage(new SocketMessage(301101,
                "{\"cmd\":301101,\"content\":{\"actionId\":\"STAGE_CHANGE\",\"stage\":\"punish\"}}"));
        assertEquals("punish", MobileLiveStaticCache.getArtPkInfo().stage);
        assertEquals(View.GONE, countdown.getVisibility());

        // The studio closes: the takeover goes with it, the star's half back to its small size.
        controller.destroy();
        assertEquals(DisplayUtils.getScreenWidth(studio) / 2, host.getLayoutParams().width);
    }

    @Test
    public void onAirAVoteInTheTakeoverSwaysItTowardTheSideThatLeads() throws Exception {
        LocalServer server = new LocalServer("/");
        try {
            server.answer = "{\"status\":1,\"data\":{}}";
            server.answers.put("/mps/mobileLive/beginLive", "{\"status\":1,\"data\":{\"roomId\":8001,\"title\":\"Hello\"}}");
            UserSession.setKugouSession(1001L, "token");
            UserSession.setLoggedIn(true);
            ConfigProvider.update(new JSONObject().put("art_pk_countdown_enabled", 1).put("art_pk_countdown_enabled_for_star", 1));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileLiveStudioActivity.class)
                    .putExtra("cover_path", "https://img.example/cover.jpg");
            MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) studio.findViewById(R.id.fx_live_title)).setText("Hello");
            studio.findViewById(R.id.fx_live_open).performClick();
            for (int i = 0; i < 300 && !MobileLiveStaticCache.isLiving(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertTrue(MobileLiveStaticCache.isLiving());

            // The camera is up and the other star's picture plays (the PK video adds it to its half).
            studio.findViewById(R.id.fx_start_pk_host_loading).setVisibility(View.GONE);
            ViewGroup guest = (ViewGroup) studio.findViewById(R.id.fx_star_art_pk_guest_layout);
            SurfaceView guestView = new SurfaceView(studio);
            guestView.setId(R.id.fa_pk_guest_view_id);
            guest.addView(guestView, 0, new ViewGroup.LayoutParams(10, 10));

            // The PK starts 10 s before its end, the star ahead 5 to 3: the board's clock takes it into the takeover.
            studio.onSocketMessage(new SocketMessage(301101, "{\"cmd\":301101,\"roomid\":\"8001\",\"content\":{"
                    + "\"actionId\":\"PK_START\",\"id\":77,\"stage\":\"pk\",\"duration\":300,\"progress\":290,"
                    + "\"masterVotes\":5,\"competitorVotes\":3,\"competitorKugouId\":2002}}"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            View area = studio.findViewById(R.id.fx_pk_video_area);
            assertTrue(area.getWidth() > 0);

            // The other star gets 10 votes and leads 13 to 5: the divide sways, the other star's picture widens.
            studio.onSocketMessage(new SocketMessage(301101, "{\"cmd\":301101,\"roomid\":\"8001\",\"content\":{"
                    + "\"actionId\":\"PK_VOTES\",\"id\":77,\"master\":false,\"votes\":10}}"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(area.getWidth() / 2 + area.getWidth() / 10, guest.getLayoutParams().width, 1);

            // The star's camera follows the sway: it keeps its enlarged scale and moves by the
            // divide's small fraction of the width.
            Field video = MobileLiveStudioActivity.class.getDeclaredField("pkVideoDelegate");
            video.setAccessible(true);
            Field render = PkVideoDelegate.class.getDeclaredField("cameraRender");
            render.setAccessible(true);
            Object camera = render.get(video.get(studio));
            Field scale = camera.getClass().getDeclaredField("mScale");
            scale.setAccessible(true);
            Field translation = camera.getClass().getDeclaredField("mTranslation");
            translation.setAccessible(true);
            assertTrue(scale.getFloat(camera) > 0.5f);
            assertTrue(Math.abs(translation.getFloat(camera)) < 0.5f);
        } finally {
            server.stop();
        }
    }
}

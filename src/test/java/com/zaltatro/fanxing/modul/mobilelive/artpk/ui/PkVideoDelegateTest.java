package com.zaltatro.fanxing.modul.mobilelive.artpk.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerEvent;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The star's PK video in the studio: a PK asks for the mic's token, a refused token shows on the
 * star's half, and a tap there tries again; a token goes on to the mic's config. On air the PK's
 * start shows its board and then its two halves, and the PK story's end ends the PK.
 */
@RunWith(RobolectricTestRunner.class)
public class PkVideoDelegateTest {

    private static final String TOKEN = "/push/api/token/v1";
    private static final String CONFIG = "/video/push/api/dispatch/mic/v1";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // SocketManager's listeners are static: the studios that earlier tests left on air would take this test's
        // match too, start their own PKs on the shared mic controller, and their mic config could pass for this studio's.
        Field listeners = SocketManager.class.getDeclaredField("LISTENERS");
        listeners.setAccessible(true);
        ((java.util.Map<?, ?>) listeners.get(null)).clear();
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLoggedIn(true);
    }

    @After
    public void tearDown() {
        server.stop();
        MobileLiveStaticCache.reset();
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aPkAsksForTheMicTokenAndARefusalRetriesOnATap() throws Exception {
        MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Field field = MobileLiveStudioActivity.class.getDeclaredField("pkVideoDelegate");
        field.setAccessible(true);
        PkVideoDelegate pk = (PkVideoDelegate) field.get(studio);

        ArtPkInfo info = new ArtPkInfo();
        info.id = 77;
        info.isMaster = 1;
        info.competitorRoomId = 9002;
        info.competitorUserId = 2002;
        pk.startPk(info, true);
        assertTrue(pk.isPkActive());

        // The token service answers no token: the star's half shows the failure and offers a retry.
        final TextView text = (TextView) studio.findViewById(R.id.fx_start_pk_host_loading_text);
        await(() -> server.requests.containsKey(TOKEN) && text.getText().toString().startsWith("初始化失败"));
        assertEquals("初始化失败(200001)，点击重试", text.getText().toString());
        View loading = studio.findViewById(R.id.fx_start_pk_host_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());

        server.requests.remove(TOKEN);
        loading.performClick();
        await(() -> server.requests.containsKey(TOKEN));

        // A token goes on to the mic's config for the other star's room, which answers no config.
        server.answers.put(TOKEN, "{\"accessToken\":\"tk-1\",\"expireTime\":0}");
        loading.performClick();
        await(() -> server.requests.containsKey(CONFIG) && text.getText().toString().contains("Code(-1)"));
        assertTrue(server.requests.get(CONFIG).contains("accessToken=tk-1"));
        assertTrue(server.requests.get(CONFIG).contains("participantId=9002"));
    }

    @Test
    public void aMatchOnAirCountsDownAndStartsThePkWithTheMessagesPk() throws Exception {
        server.answers.put("/mps/mobileLive/beginLive", "{\"status\":1,\"data\":{\"roomId\":8001,\"title\":\"Hello\"}}");
        server.answers.put(TOKEN, "{\"accessToken\":\"tk-1\",\"expireTime\":0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileLiveStudioActivity.class)
                .putExtra("cover_path", "https://img.example/cover.jpg");
        MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) studio.findViewById(R.id.fx_live_title)).setText("Hello");
        studio.findViewById(R.id.fx_live_open).performClick();
        await(() -> MobileLiveStaticCache.isLiving());

        // The room's art PK message: the star (1001) is matched with another star's room.
        SocketManager.dispatch(8001, new SocketMessage(301101, "{\"cmd\":301101,\"roomid\":\"8001\",\"content\":{"
                + "\"actionId\":\"MATCH_SUCCESS\",\"id\":77,\"matchType\":1,\"matchDelaySeconds\":1,"
                + "\"masterKugouId\":1001,\"masterNickName\":\"Ann\",\"competitorKugouId\":2002,"
                + "\"competitorNickName\":\"Bo\",\"competitorUserId\":2002,\"competitorRoomId\":9002}}"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog start = ShadowDialog.getLatestDialog();
        assertTrue(start.isShowing());
        assertEquals("Bo", ((TextView) start.findViewById(R.id.fx_mobilelive_blue_username)).getText().toString());
        assertEquals(1, MobileLiveStaticCache.getArtPkInfo().isMaster);

        // The countdown ends: the star's camera and mic join the PK with the other star's room.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(start.isShowing());
        await(() -> server.requests.containsKey(CONFIG));
        assertTrue(server.requests.get(CONFIG).contains("participantId=9002"));

        // The full-screen dynamics list comes to the front (its PlayerEvent): the PK's players are muted,
        // and unmuted when it closes.
        Field field = MobileLiveStudioActivity.class.getDeclaredField("pkVideoDelegate");
        field.setAccessible(true);
        Object pk = field.get(studio);
        Field muted = PkVideoDelegate.class.getDeclaredField("allPlayMuted");
        muted.setAccessible(true);
        EventBus2.getDefault().post(new PlayerEvent(1, 5));
        assertTrue(muted.getBoolean(pk));
        EventBus2.getDefault().post(new PlayerEvent(1, 6));
        assertFalse(muted.getBoolean(pk));
    }

    @Test
    public void aPkStartOnAirShowsTheBoardAndThePksHalvesAndTheStorysEndEndsThePk() throws Exception {
        server.answers.put("/mps/mobileLive/beginLive", "{\"status\":1,\"data\":{\"roomId\":8001,\"title\":\"Hello\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileLiveStudioActivity.class)
                .putExtra("cover_path", "https://img.example/cover.jpg");
        MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) studio.findViewById(R.id.fx_live_title)).setText("Hello");
        studio.findViewById(R.id.fx_live_open).performClick();
        await(() -> MobileLiveStaticCache.isLiving());
        Field field = MobileLiveStudioActivity.class.getDeclaredField("pkVideoDelegate");
        field.setAccessible(true);
        PkVideoDelegate pk = (PkVideoDelegate) field.get(studio);

        // The room's art PK messages (301101), handed to this studio's socket entry. A match counts down to the
        // PK's video; its halves wait for the board.
        studio.onSocketMessage(new SocketMessage(301101, "{\"cmd\":301101,\"roomid\":\"8001\",\"content\":{"
                + "\"actionId\":\"MATCH_SUCCESS\",\"id\":77,\"matchType\":1,\"matchDelaySeconds\":1,"
                + "\"competitorKugouId\":2002,\"competitorNickName\":\"Bo\",\"competitorRoomId\":9002}}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(pk.isPkActive());
        View area = studio.findViewById(R.id.fx_pk_video_area);
        assertEquals(View.GONE, area.getVisibility());

        // The PK starts: the board shows the two sides' votes, and a second later the PK's halves show.
        studio.onSocketMessage(new SocketMessage(301101, "{\"cmd\":301101,\"roomid\":\"8001\",\"content\":{"
                + "\"actionId\":\"PK_START\",\"id\":77,\"stage\":\"pk\",\"duration\":300,\"progress\":0,"
                + "\"masterVotes\":5,\"competitorVotes\":3,\"competitorKugouId\":2002}}"));
        shadowOf(Looper.getMainLooper()).idle();
        View board = studio.findViewById(R.id.simple_pk_layout);
        assertEquals(View.VISIBLE, board.getVisibility());
        assertEquals("5", ((TextView) board.findViewById(R.id.pk_left_score)).getText().toString());
        assertEquals(View.GONE, area.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, area.getVisibility());

        // The PK's story ends: the board and the halves go, and the star leaves the PK's link.
        studio.onSocketMessage(new SocketMessage(301101, "{\"cmd\":301101,\"roomid\":\"8001\",\"content\":{"
                + "\"actionId\":\"STORY_END\",\"id\":77}}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, board.getVisibility());
        assertEquals(View.GONE, area.getVisibility());
        assertFalse(pk.isPkActive());
        assertNull(MobileLiveStaticCache.getArtPkInfo());
    }
}

package com.zaltatro.fanxing.allinone.watch.liveroominone.media;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.agent.player.StreamPlayer;
import com.zaltatro.fanxing.allinone.base.fastream.agent.view.FAStreamPlayerView;
import com.zaltatro.fanxing.allinone.base.fastream.agent.view.FAStreamSurfaceView;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.common.base.FxApplication;
import com.zaltatro.fanxing.allinone.watch.gift.diycar.DiyCarMainDialogDelegate;
import com.zaltatro.fanxing.allinone.watch.gift.service.event.GiftAnimEvent;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.base.config.SocketHostProvider;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.GiftStoreHideEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.H5InputEvent;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.OpenGiftPanelEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.BusinessIdEnum;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.CastlePkNotifyEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.CastlePkParams;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.CastlePkStreamInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.CastlePkStreamInfoHandle;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.GameStatusAction;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.NewFansInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyTestResultEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.FastGiftGuideLoginView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gift.GiftListManager;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LuckyNumInfoMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.MobileRoomState;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterParamsBuilder;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.PartyRoomRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.SkinTipsEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.GameBizStates;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState;
import com.zaltatro.fanxing.allinone.watch.partyroom.widget.PartyInfoLayout;
import com.zaltatro.fanxing.allinone.watch.partyroom.widget.PrGameContainerLayout;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFramePagesTest;
import com.zaltatro.fanxing.modul.myfollow.ui.MyFollowActivity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A room of a list opens the live room page through the app's room router: the room's enter info
 * is asked for first, a room that is live leads by the router's page id to FALiveRoomInOneActivity
 * with the room's id, and the page enters that room: the room list it came from and the room's
 * enter info (a PC room's through its enter request, a mobile room's through the room info request)
 * are what the room's parts read from LiveRoomConfig. The page creates the room's parts, hands each
 * the messages it takes and releases them when the room is left.
 */
@RunWith(RobolectricTestRunner.class)
public class FALiveRoomInOneActivityTest {
    private LocalServer server;
    /** The rooms a test opened: left (destroyed) after it, as their parts hear the app's buses. */
    private final List<ActivityController<FALiveRoomInOneActivity>> rooms = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        for (ActivityController<FALiveRoomInOneActivity> room : rooms) {
            if (!room.get().isDestroyed()) {
                room.pause().stop().destroy();
            }
        }
        server.stop();
        StreamAgent.getInstance().setRequester(null);
        StreamAgent.getInstance().getRoomStreamService().clearStream(1001);
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
        LiveRoomConfig.setPartyRoom(false);
        PartyRoomState.setMicLocation(null);
        LiveRoomConfig.setCommonGameInfo(null);
    }

    /** Enters the room through the router from a list page and opens the page it starts. */
    private FALiveRoomInOneActivity enter(FALiveRoomRouter router, int roomId) {
        return enterController(router, roomId).get();
    }

    private ActivityController<FALiveRoomInOneActivity> enterController(FALiveRoomRouter router, int roomId) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        router.setLiveRoomListEntity(LiveRoomEntityHelper.create(2002L, roomId, "", "star")).setRefer(2103).enter(list);
        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(list).getNextStartedActivity();
        }
        assertTrue("the room page was not started", intent != null);
        assertEquals(FALiveRoomInOneActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(String.valueOf(roomId), intent.getStringExtra("KEY_ROOMID"));

        ActivityController<FALiveRoomInOneActivity> controller = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
        rooms.add(controller);
        FALiveRoomInOneActivity room = controller.get();
        end = System.currentTimeMillis() + 10000;
        while (LiveRoomConfig.getRoomId() != roomId && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(room.isFinishing());
        assertEquals(roomId, LiveRoomConfig.getRoomId());
        assertEquals(roomId, LiveRoomConfig.getRoomEntity().getCurrent().getRoomId());
        return controller;
    }

    private static void idleUntilShown(Dialog dialog) {
        long end = System.currentTimeMillis() + 10000;
        while (ShadowDialog.getLatestDialog() == dialog && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aLiveRoomOfAListOpensTheRoomPage() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\",\"imgPath\":\"c.jpg\"}}";
        enter(FALiveRoomRouter.obtain(), 1001);

        assertTrue(server.queries.toString().contains("roomId=1001"));
        assertEquals(2002L, LiveRoomConfig.getStarKugouId());
        assertEquals("star", LiveRoomConfig.getStarNickName());
        assertEquals("c.jpg", LiveRoomConfig.getEnterRoomInfo().getNormalRoomInfo().imgPath);
    }

    @Test
    public void aMobileRoomEntersThroughTheRoomInfoRequest() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        enter(FALiveRoomRouter.obtain(), 1001);
        server.answer = "{\"liveType\":2,\"mobileLiveRoomInfo\":{\"title\":\"live\",\"nickName\":\"mobile star\"}}";
        enter(FALiveRoomRouter.obtain().setLiveRoomType(true), 1002);

        assertTrue(server.queries.stream().anyMatch(query -> query.contains("roomId=1002") && query.contains("roomType=1")));
        assertEquals("live", LiveRoomConfig.getEnterRoomInfo().getMobileLiveRoomInfo().getTitle());
        // The last room's star is not kept for a room without one.
        assertEquals(0L, LiveRoomConfig.getStarKugouId());
        assertEquals("", LiveRoomConfig.getStarNickName());
    }

    /** The viewer's state of an entered mobile room holds the star of the room's enter info. */
    @Test
    public void aMobileRoomsViewerStateHoldsItsStar() {
        server.answer = "{\"liveType\":2,\"mobileLiveRoomInfo\":{\"kugouId\":2002,\"fxId\":3003,\"title\":\"live\"}}";
        enter(FALiveRoomRouter.obtain().setLiveRoomType(true), 1002);

        assertEquals(2002L, MobileRoomState.getKugouId2());
        assertEquals(3003L, MobileRoomState.getStarFxId2());
    }

    /**
     * The room hands a message of one of its parts to the part that takes it: a failed test result
     * (from the question dialog) shows the result dialog; its retry asks for the questions again,
     * and the question list it sends back opens the question dialog.
     */
    @Test
    public void aMessageOfAPartReachesThePartThatTakesIt() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain(), 1001);

        KucyTestResultEntity result = new Gson().fromJson("{\"score\":40,\"pass\":0}", KucyTestResultEntity.class);
        assertTrue(room.handleMessage(MessageFactory.obtainMessage(400009, result)));
        Dialog resultDialog = ShadowDialog.getLatestDialog();
        assertTrue(resultDialog.isShowing());
        assertEquals("40", ((TextView) resultDialog.findViewById(R.id.fx_kucy_result_score)).getText().toString());
        assertFalse(room.handleMessage(MessageFactory.obtainMessage(400009, "no result")));

        server.answer = "{\"recordId\":\"r1\",\"questionList\":[{\"questionId\":\"q1\",\"title\":\"first question\",\"options\":[]}]}";
        resultDialog.findViewById(R.id.fx_kucy_result_action).performClick();
        idleUntilShown(resultDialog);
        Dialog questionDialog = ShadowDialog.getLatestDialog();
        assertTrue(server.requests.keySet().toString(), server.requests.keySet().stream().anyMatch(path -> path.endsWith("/questionList")));
        assertTrue(questionDialog != resultDialog && questionDialog.isShowing());
        assertEquals("first question", ((TextView) questionDialog.findViewById(R.id.fx_kucy_question_title)).getText().toString());
    }

    /** An H5 page's input request opens the room's input box while the room is open; once it is left, nothing hears it. */
    @Test
    public void anH5InputRequestOpensTheInputBoxUntilTheRoomIsLeft() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        ActivityController<FALiveRoomInOneActivity> controller = enterController(FALiveRoomRouter.obtain(), 1001);

        H5InputEvent event = new H5InputEvent();
        event.placeholder = "say something";
        event.maxCount = 20;
        EventBus.getDefault().post(event);
        Dialog input = ShadowDialog.getLatestDialog();
        assertNotNull(input);
        assertTrue(input.isShowing());
        assertEquals("say something", ((EditText) input.findViewById(R.id.input_edit)).getHint().toString());

        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(H5InputEvent.class));
    }

    /**
     * The room's player view lies on the room under its parts, which read it as the room's picture; the room's
     * stream, asked of the stream services as the room is entered, plays on it until the room is left.
     */
    @Test
    public void theRoomsStreamPlaysOnThePlayerViewThatItsPartsRead() {
        FxApplication.getAppImpl().initServices();
        // An earlier test's request for this room whose answer went with that test's queue would hold this one's.
        StreamAgent.getInstance().getRoomStreamService().onStreamAddrFail(1001, 1, true, 0, null);
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        server.answers.put("/video/mo/live/pull/mutiline/streamaddr/v2.json", "{\"status\":1,\"layout\":1,\"layouts\":[1]}");
        ActivityController<FALiveRoomInOneActivity> controller = enterController(FALiveRoomRouter.obtain(), 1001);
        FALiveRoomInOneActivity room = controller.get();

        ViewGroup root = room.findViewById(R.id.fa_liveroom_inone_root);
        FAStreamPlayerView playerView = room.findViewById(R.id.fa_liveroom_player_view);
        assertEquals(root.indexOfChild(room.findViewById(R.id.fa_liveroom_bg_layout)) + 1, root.indexOfChild(playerView));
        assertSame(playerView, room.getMediaHolder().getMediaView().getVideoView());
        assertSame(playerView, room.getLiveMediaController().getMediaView().getVideoView());
        StreamPlayer player = (StreamPlayer) ((FAStreamSurfaceView) playerView.getChildAt(0)).getAgent();
        long end = System.currentTimeMillis() + 10000;
        while (!player.isPlaying() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.requests.get("/video/mo/live/pull/mutiline/streamaddr/v2.json").contains("1001"));
        assertEquals(1001, player.getRoomId());
        assertSame(player, room.getRoomContext().getPlayerManager().getStreamAgent());

        controller.pause().stop().destroy();
        assertFalse(player.isPlaying());
        assertNull(((FAStreamSurfaceView) playerView.getChildAt(0)).getAgent());
    }

    /** The start of a chorus pushed to the room that the page entered shows the room's chorus overlay. */
    @Test
    public void aChorusStartPushedToTheRoomShowsTheChorusOverlay() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain(), 1001);
        assertFalse(room.findViewById(R.id.chorus_pk_start_root) instanceof FrameLayout);

        SocketManager.dispatch(1001, new SocketMessage(300433,
                "{\"cmd\":300433,\"content\":{\"chrousId\":7,\"status\":4,\"show\":1}}"));
        shadowOf(Looper.getMainLooper()).idle();
        View overlay = room.findViewById(R.id.chorus_pk_start_root);
        assertTrue(overlay instanceof FrameLayout);
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    /** Once the room is entered and no picture plays, its background shows the room's colour and gradient under its parts. */
    @Test
    public void theEnteredRoomShowsItsBackground() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain(), 1001);

        ViewGroup background = room.findViewById(R.id.fa_liveroom_bg_layout);
        assertNotNull(background.getBackground());
        assertTrue(background.getChildAt(0) instanceof ImageView);
        assertNotNull(((ImageView) background.getChildAt(0)).getDrawable());
    }

    /** A logged-in viewer who stays in the room is shown the united member popup once its config's delay has passed. */
    @Test
    public void theUnitedMemberPopupShowsOnceItsDelayHasPassed() throws Exception {
        ConfigProvider.update(new JSONObject("{\"little_guard_popup_enabled\":1}"));
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "popup.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        server.answers.put("/platform_business_service/little_guard/popupConfig", "{\"popupConfig\":{\"X\":1,\"Y\":1}}");
        server.answers.put("/platform_business_service/little_guard/popupDisplay", "{\"popupEnable\":1,"
                + "\"popupStyles\":{\"width\":600,\"height\":800,\"picUrl\":\"" + picture.getAbsolutePath() + "\"}}");
        try {
            enter(FALiveRoomRouter.obtain(), 1001);
            Dialog popup = null;
            long end = System.currentTimeMillis() + 10000;
            while (popup == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Dialog latest = ShadowDialog.getLatestDialog();
                if (latest != null && latest.isShowing() && latest.findViewById(R.id.combined_vip_popup_image) != null) {
                    popup = latest;
                }
            }
            assertNotNull("the popup was not shown", popup);
        } finally {
            ConfigProvider.clear();
            UserSession.setLoggedIn(false);
            UserSession.clearSession();
        }
    }

    /** A castle PK's stream info that asks for the portrait tip opens the room's full-screen guide. */
    @Test
    public void aCastlePkFullScreenTipOpensTheGuide() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        enter(FALiveRoomRouter.obtain(), 1001);

        EventBus2.getDefault().post(new CastlePkStreamInfoHandle(new CastlePkStreamInfo(BusinessIdEnum.SHOW_FULL_SCREEN_TIP.getIdStr(),
                new CastlePkParams(true, 1001L, "castle", 1, "app", "", GameStatusAction.PORTRAIT.getAction(), "Go full screen", true))));
        Dialog guide = ShadowDialog.getLatestDialog();
        assertNotNull(guide);
        assertTrue(guide.isShowing());
        assertNotNull(guide.findViewById(R.id.fa_cpk_guide_exit));
    }

    /**
     * The ku card's entry asks the room for its order page, which lists the cards the server offers
     * for the star; its records link opens the viewer's card records over the room.
     */
    @Test
    public void theKuCardOrderPageListsTheCardsAndOpensTheRecords() throws Exception {
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLoggedIn(true);
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        server.answers.put("/flow/promotion/function/user/config/v2", "{\"surplusViewNum\":500,\"text\":\"Promote the star\","
                + "\"cards\":[{\"cardType\":1,\"viewNum\":100,\"coins\":10},{\"cardType\":2,\"viewNum\":300,\"coins\":30}]}");
        try {
            FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain(), 1001);

            assertTrue(room.handleMessage(MessageFactory.obtainMessage(205329)));
            Dialog orderPage = ShadowDialog.getLatestDialog();
            assertTrue(orderPage.isShowing());
            RecyclerView cards = orderPage.findViewById(R.id.fa_kucard_card_list);
            long end = System.currentTimeMillis() + 10000;
            while ((cards.getAdapter() == null || cards.getAdapter().getItemCount() == 0) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(2, cards.getAdapter().getItemCount());
            String asked = server.requests.get("/flow/promotion/function/user/config/v2");
            assertTrue(asked, asked.contains("2002"));

            // The taps' throttle is static, and an earlier test's clock may have run further.
            Field lastTap = ClickThrottle.class.getDeclaredField("lastTimestamp");
            lastTap.setAccessible(true);
            lastTap.setLong(null, 0L);
            // A tap within a second of the last one is dropped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            orderPage.findViewById(R.id.fa_kucard_records).performClick();
            Dialog records = ShadowDialog.getLatestDialog();
            assertTrue(records != orderPage && records.isShowing());
            assertNotNull(records.findViewById(R.id.ivClose));
        } finally {
            UserSession.setLoggedIn(false);
            UserSession.clearSession();
        }
    }

    /**
     * The entered room opens its socket, which enters the room on the server with the list's refer,
     * and a push of the server reaches the room's part that takes it (the chorus overlay).
     */
    @Test
    public void theRoomsSocketEntersTheRoomAndItsPushesReachItsParts() throws Exception {
        final ServerSocket socketServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final BlockingQueue<String> sent = new LinkedBlockingQueue<>();
        ConfigProvider.update(new JSONObject().put("socket_domain_list", "127.0.0.1:" + socketServer.getLocalPort()));
        SocketHostProvider.clear();
        Thread serving = new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads the room's frames (length-prefixed UTF-8) and answers the first with a chorus start.
                try (Socket socket = socketServer.accept()) {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                    byte[] push = "{\"cmd\":300433,\"roomid\":1001,\"content\":{\"chrousId\":7,\"status\":4,\"show\":1}}".getBytes("UTF-8");
                    while (true) {
                        byte[] frame = new byte[in.readInt()];
                        in.readFully(frame);
                        sent.add(new String(frame, "UTF-8"));
                        if (push != null) {
                            out.writeInt(push.length);
                            out.write(push);
                            out.flush();
                            push = null;
                        }
                    }
                } catch (IOException ignored) {
                    // The room closed its socket.
                }
            }
        });
        serving.setDaemon(true);
        serving.start();
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        try {
            FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain(), 1001);

            JSONObject enterRoom = new JSONObject(sent.poll(5, TimeUnit.SECONDS));
            assertEquals(201, enterRoom.optInt("cmd"));
            assertEquals(1001, enterRoom.optInt("roomid"));
            assertEquals(2103, enterRoom.optInt("referer"));
            View overlay = null;
            long end = System.currentTimeMillis() + 5000;
            while (!(overlay instanceof FrameLayout) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                overlay = room.findViewById(R.id.chorus_pk_start_root);
            }
            assertTrue(overlay instanceof FrameLayout);
            assertEquals(View.VISIBLE, overlay.getVisibility());
        } finally {
            SocketManager.close();
            SocketHostProvider.clear();
            ConfigProvider.clear();
            socketServer.close();
        }
    }

    /**
     * A PC room shows the room's chat (the room view factory's chat view). The bottom bar's chat box opens the
     * room's input; a blank line is refused, a typed line goes out on the room's socket as the room's chat
     * request, and the line that the server hands back shows in the room's chat.
     */
    @Test
    public void aLineTypedInTheChatInputIsSentOnTheSocketAndShowsInThePcRoomsChat() throws Exception {
        final ServerSocket socketServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final BlockingQueue<JSONObject> sent = new LinkedBlockingQueue<>();
        ConfigProvider.update(new JSONObject().put("socket_domain_list", "127.0.0.1:" + socketServer.getLocalPort()));
        SocketHostProvider.clear();
        Thread serving = new Thread(() -> {
            // Reads the room's frames (length-prefixed UTF-8); a chat line (501) goes back to the room as its chat.
            try (Socket socket = socketServer.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                while (true) {
                    byte[] frame = new byte[in.readInt()];
                    in.readFully(frame);
                    if ("H".equals(new String(frame, "UTF-8"))) {
                        // The heartbeat is answered with its own key.
                        out.writeInt(frame.length);
                        out.write(frame);
                        out.flush();
                        continue;
                    }
                    JSONObject request = new JSONObject(new String(frame, "UTF-8"));
                    sent.add(request);
                    if (request.optInt("cmd") == 501) {
                        byte[] push = new JSONObject().put("cmd", 501).put("roomid", "1001").put("content", new JSONObject()
                                .put("chatmsg", request.getString("chatmsg")).put("senderkugouid", 1001).put("sendername", "me"))
                                .toString().getBytes("UTF-8");
                        out.writeInt(push.length);
                        out.write(push);
                        out.flush();
                    }
                }
            } catch (Exception ignored) {
                // The room closed its socket.
            }
        });
        serving.setDaemon(true);
        serving.start();
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        try {
            FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain(), 1001);
            assertEquals(201, sent.poll(5, TimeUnit.SECONDS).optInt("cmd"));
            View input = room.findViewById(R.id.fx_mobile_live_room_star_public_input_edit);
            assertFalse(input.isShown());

            long end;
            room.findViewById(R.id.JJ).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("the chat box opens no input", input.isShown());
            ClickThrottle.setLastTimestamp(SystemClock.elapsedRealtime() - 10000);
            ((EditText) input).setText("  ");
            room.findViewById(R.id.fx_mobile_live_room_star_input_send_tv).performClick();
            assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
            ClickThrottle.setLastTimestamp(SystemClock.elapsedRealtime() - 10000);
            ((EditText) input).setText("hello room");
            room.findViewById(R.id.fx_mobile_live_room_star_input_send_tv).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            JSONObject chat = sent.poll(5, TimeUnit.SECONDS);
            assertEquals(501, chat.optInt("cmd"));
            assertEquals("hello room", chat.optString("chatmsg"));
            assertEquals("0", chat.optString("receiverid"));
            RecyclerView chatList = room.findViewById(R.id.fa_mobile_chat_list);
            end = System.currentTimeMillis() + 10000;
            while (!showsLine(chatList, "hello room") && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                chatList.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
                chatList.layout(0, 0, 600, 400);
            }
            assertTrue("the chat does not show the line", showsLine(chatList, "hello room"));
        } finally {
            UserSession.setLoggedIn(false);
            UserSession.clearSession();
            SocketManager.close();
            SocketHostProvider.clear();
            ConfigProvider.clear();
            socketServer.close();
        }
    }

    /**
     * The entered room's title bar (the room view factory's) shows the star of the enter answer, the viewers that
     * it counts and the star's fans; a guest's follow asks for the login, a viewer's sends the follow of the star
     * and turns to followed.
     */
    @Test
    public void theTitleBarShowsTheStarAndItsFollowFollowsTheStar() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"},"
                + "\"mobileLiveRoomInfo\":{\"roomPopularity\":321}}";
        server.answers.put("/mfx/room/star/card", "{\"fansCount\":1234}");
        server.answers.put("/mps/follow/add", "{}");
        FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain(), 1001);
        View bar = room.findViewById(R.id.fa_liveroom_title_bar);
        MainFramePagesTest.awaitText("star", bar);
        MainFramePagesTest.awaitText(room.getString(R.string.fa_liveroom_title_fans, "1234"), bar);
        MainFramePagesTest.awaitText(room.getString(R.string.fa_liveroom_title_online, "321"), bar);

        TextView follow = room.findViewById(R.id.fa_liveroom_title_follow);
        follow.performClick();
        assertNotNull("a guest's follow asks for the login", shadowOf(room).getNextStartedActivity());
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLoggedIn(true);
        try {
            follow.performClick();
            MainFramePagesTest.awaitText(room.getString(R.string.fa_liveroom_title_followed), bar);
            assertTrue(server.requests.get("/mps/follow/add"), server.requests.get("/mps/follow/add").contains("2002"));
            assertFalse(follow.isEnabled());
            assertEquals(room.getString(R.string.fa_liveroom_title_fans, "1235"),
                    ((TextView) room.findViewById(R.id.fa_liveroom_title_fans)).getText().toString());
        } finally {
            UserSession.setLoggedIn(false);
            UserSession.clearSession();
        }
    }

    /** Whether a text of the view holds the line. */
    private static boolean showsLine(View view, String line) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(line)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsLine(((ViewGroup) view).getChildAt(i), line)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A private chat asked for in the room (by a page or a card over it) opens the chat with that user. */
    @Test
    public void aPrivateChatAskedForInTheRoomOpensTheChat() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain(), 1001);

        assertTrue(room.handleMessage(MessageFactory.obtainMessage(4003,
                MsgCenterParamsBuilder.create().setUserId(77).setNickName("Ann").setRoomId(1001).setSource(2).build())));
        Intent chat = shadowOf(room).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals(77L, chat.getExtras().getLong("target_kugouid"));
        assertEquals(2, chat.getExtras().getInt("jump_source"));
    }

    /**
     * The room's bottom bar: its private chat opens the chat with the room's star for a user who is
     * logged in; a guest's tap on its gift asks for the login instead.
     */
    @Test
    public void theBottomBarsPrivateChatOpensTheChatWithTheStar() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain(), 1001);
        View bar = room.findViewById(R.id.fa_liveroom_bottom_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());

        bar.findViewById(R.id.alm).performClick();
        Intent login = shadowOf(room).getNextStartedActivity();
        assertNotNull("a guest's gift tap asks for the login", login);
        assertFalse(login.hasExtra("target_kugouid"));

        UserSession.setKugouSession(1001L, "token");
        UserSession.setLoggedIn(true);
        try {
            bar.findViewById(R.id.ale).performClick();
            Intent chat = shadowOf(room).getNextStartedActivity();
            assertNotNull(chat);
            assertEquals(2002L, chat.getExtras().getLong("target_kugouid"));
            assertEquals("star", chat.getExtras().getString("target_nickname"));
            assertEquals(1001, chat.getExtras().getInt("key_target_roomid"));
        } finally {
            UserSession.setLoggedIn(false);
            UserSession.clearSession();
        }
    }

    /** A guest sees the quick gift's login entry in place of the quick gift; a tap on it opens the login. */
    @Test
    public void theQuickGiftsLoginEntryOpensTheLogin() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain(), 1001);
        FastGiftGuideLoginView entry = findView(room.getWindow().getDecorView(), FastGiftGuideLoginView.class);
        assertNotNull(entry);
        assertTrue(entry.isShown());
        assertEquals(View.GONE, ((View) entry.getParent()).findViewById(R.id.alh).getVisibility());

        entry.performClick();
        Intent login = shadowOf(room).getNextStartedActivity();
        assertNotNull("the entry asks for the login", login);
        assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().contains("Login"));
    }

    /**
     * A logged-in viewer's tap on the quick gift asks to confirm its gift (the default, five of gift 1);
     * the confirm sends it through the room's gift sender to the star of the room.
     */
    @Test
    public void theQuickGiftSendsItsGiftOnceConfirmed() throws Exception {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain(), 1001);
        server.answers.put("/mfanxing-home/gift/sendGift/v2", "{}");
        GiftListManager.getInstance().setGiftListInfo(
                new Gson().fromJson("{\"giftList\":[{\"id\":1,\"name\":\"Rose\",\"price\":2}]}", GiftListInfo.class));
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        try {
            View quickGift = ((View) findView(room.getWindow().getDecorView(), FastGiftGuideLoginView.class).getParent())
                    .findViewById(R.id.alh);
            quickGift.performClick();
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(tip.isShowing());
            assertEquals("x5", ((TextView) tip.findViewById(R.id.aCv)).getText().toString());
            assertEquals("10", ((TextView) tip.findViewById(R.id.aCw)).getText().toString());

            tip.findViewById(R.id.lJ).performClick();
            // The request goes out at once; the main looper is not run, so its answer's coin refresh does not follow it.
            long end = System.currentTimeMillis() + 10000;
            while (!(String.valueOf(server.path).endsWith("/sendGift/v2") && String.valueOf(server.body).contains("giftNum="))
                    && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            assertTrue(server.path, server.path.endsWith("/sendGift/v2"));
            String sent = server.body + "&" + server.query + "&";
            assertTrue(sent, sent.contains("giftId=1&") && sent.contains("giftNum=5") && sent.contains("toUserId=3"));
        } finally {
            UserSession.setLoggedIn(false);
            UserSession.clearSession();
            GiftListManager.getInstance().setGiftListInfo(null);
        }
    }

    private static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A user's entry pushed to the room (201) shows in the room's entry banner with the user's name. */
    @Test
    public void aUsersEntryShowsInTheEntryBanner() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain(), 1001);

        SocketManager.dispatch(1001, new SocketMessage(201,
                "{\"cmd\":201,\"roomid\":\"1001\",\"content\":{\"userid\":55,\"nickname\":\"Ann\",\"richlevel\":3}}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View primary = room.findViewById(R.id.enter_room_primary_layout);
        View secondary = room.findViewById(R.id.enter_room_secondary_layout);
        TextView shown = primary.getVisibility() == View.VISIBLE
                ? (TextView) room.findViewById(R.id.enter_room_primary_text)
                : (TextView) room.findViewById(R.id.enter_room_secondary_text);
        assertEquals(View.VISIBLE, room.findViewById(R.id.enter_room_container).getVisibility());
        assertTrue(primary.getVisibility() == View.VISIBLE || secondary.getVisibility() == View.VISIBLE);
        assertTrue(shown.getText().toString(), shown.getText().toString().contains("Ann"));
    }

    /**
     * A tap on a user's entry in the entry banner opens the user's card (700), which asks for the user's details
     * and binds them (the name, and the star level by its level's icon).
     */
    @Test
    public void aTapOnAnEntryOpensTheUsersCard() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        server.answers.put("/mfx/user/guest/info", "{\"userId\":55,\"kugouId\":5500,\"nickName\":\"Ann B\",\"starLevel\":9}");
        FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain(), 1001);

        SocketManager.dispatch(1001, new SocketMessage(201,
                "{\"cmd\":201,\"roomid\":\"1001\",\"content\":{\"userid\":55,\"nickname\":\"Ann\",\"richlevel\":3}}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View primary = room.findViewById(R.id.enter_room_primary_layout);
        View entry = primary.getVisibility() == View.VISIBLE ? primary : room.findViewById(R.id.enter_room_secondary_layout);
        entry.performClick();

        Dialog card = ShadowDialog.getLatestDialog();
        assertNotNull("the tap opens no card", card);
        assertTrue(card.isShowing());
        assertNotNull(card.findViewById(R.id.boY));
        long end = System.currentTimeMillis() + 10000;
        while (!server.queries.toString().contains("userId=55") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.queries.toString(), server.queries.toString().contains("userId=55"));
        TextView name = card.findViewById(R.id.boY);
        end = System.currentTimeMillis() + 10000;
        while (!"Ann B".equals(name.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Ann B", name.getText().toString());
        ImageView starLevel = card.findViewById(R.id.bps);
        assertEquals(R.drawable.fx_star_level_9_icon, shadowOf(starLevel.getDrawable()).getCreatedFromResId());
    }

    /** A lucky number that the room pushes to the viewer (400101) shows in the room's lucky number bar. */
    @Test
    public void aLuckyNumberPushedToTheViewerShowsInItsBar() throws Exception {
        ConfigProvider.update(new JSONObject("{\"lucky_num_enabled\":1}"));
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLoggedIn(true);
        try {
            server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
            FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain(), 1001);

            LuckyNumInfoMsg lucky = new Gson().fromJson("{\"roomid\":1001,\"content\":{\"kugouId\":1001,\"addNum\":7}}",
                    LuckyNumInfoMsg.class);
            SocketMessage push = new SocketMessage(400101, null);
            push.roomId = 1001;
            push.payload = lucky;
            SocketManager.dispatch(1001, push);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(View.VISIBLE, room.findViewById(R.id.bar_group).getVisibility());
            assertEquals("7", ((TextView) room.findViewById(R.id.number_text)).getText().toString());
        } finally {
            ConfigProvider.clear();
            UserSession.setLoggedIn(false);
            UserSession.clearSession();
        }
    }

    /** A fly-screen message of the room (603) flies across the room's fly-screen tracks. */
    @Test
    public void aFlyScreenMessageFliesAcrossTheRoom() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain(), 1001);
        LiveRoomConfig.setFansInfo(new NewFansInfo());
        try {
            ViewGroup track = room.findViewById(R.id.fly_screen_track_1);
            final List<String> flown = new ArrayList<>();
            track.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    flown.add(((TextView) child).getText().toString());
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });
            SocketManager.dispatch(1001, new SocketMessage(603,
                    "{\"cmd\":603,\"content\":{\"sendername\":\"Ann: \",\"content\":\"hello room\"}}"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

            assertEquals(View.VISIBLE, room.findViewById(R.id.fly_screen_layout).getVisibility());
            assertEquals(1, flown.size());
            assertEquals("Ann: hello room", flown.get(0));
            // Once flown across, the message has left its track.
            assertEquals(0, track.getChildCount());
        } finally {
            LiveRoomConfig.setFansInfo(null);
        }
    }

    /** A viewer's stay in the room is reported once it has lasted 10 s, when the star's stay reports are enabled. */
    @Test
    public void aStayOfTenSecondsIsReported() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\",\"imgPath\":\"c.jpg\"}}";
        server.answers.put("/platform/star/live/roomStay/enable", "{\"enable\":1}");
        enter(FALiveRoomRouter.obtain(), 1001);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        long end = System.currentTimeMillis() + 10000;
        // The server notes the request's path before its body.
        while (!(String.valueOf(server.path).endsWith("/reportLog") && String.valueOf(server.body).contains("starKugouId"))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("/platform/star/live/roomStay/reportLog", server.path);
        assertTrue(server.body, server.body.contains("\"starKugouId\":2002"));
        assertTrue(server.body, server.body.contains("\"coverUrl\":\"c.jpg\""));
    }

    /**
     * The room's push that a balloon blind box starts (302372) fetches the box's entrance info, and a
     * box that shows opens its page over the room with its countdown; closed, a tap on its entrance
     * (message 205340) opens it again.
     */
    @Test
    public void aBalloonBoxPushedToTheRoomOpensTheBoxPage() throws Exception {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        server.answers.put("/activity_service/balloon/blindBox/entranceInfo", "{\"show\":true,\"serverTime\":1000,\"endTime\":1600}");
        FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain(), 1001);

        SocketMessage push = new SocketMessage(302372, "{\"cmd\":302372,\"roomid\":1001,\"content\":{}}");
        push.roomId = 1001;
        SocketManager.dispatch(1001, push);
        View box = null;
        long end = System.currentTimeMillis() + 10000;
        while (!(box instanceof FrameLayout) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            box = room.findViewById(R.id.balloon_box_stub);
        }
        assertTrue(box instanceof FrameLayout);
        assertEquals(View.VISIBLE, box.getVisibility());
        // Ten minutes from the server's time to the box's end, less the moment the box took to open.
        String countdown = ((TextView) box.findViewById(R.id.balloon_box_countdown)).getText().toString();
        assertTrue(countdown, countdown.matches("结束倒计时：(10:00|09:59)"));

        box.findViewById(R.id.balloon_box_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, box.getVisibility());
        assertTrue(room.handleMessage(MessageFactory.obtainMessage(205340)));
        assertEquals(View.VISIBLE, box.getVisibility());
    }

    /**
     * A gift's big animation that starts in the room shows the tip that gift effects can be cleared;
     * a tap on it opens the tip's dialog, and the animation's end takes the tip away.
     */
    @Test
    public void aGiftAnimationShowsTheClearEffectsTip() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain(), 1001);

        GiftAnimEvent start = new GiftAnimEvent();
        start.state = 1;
        start.animData = new GiftAnimEvent.AnimData();
        start.animData.animType = 3;
        start.animData.giftId = 10;
        EventBus2.getDefault().post(start);
        shadowOf(Looper.getMainLooper()).idle();
        View tip = room.findViewById(R.id.fa_liveroom_gift_tip_stub);
        assertTrue(tip instanceof TextView);
        assertEquals(View.VISIBLE, tip.getVisibility());

        tip.performClick();
        Dialog tipDialog = ShadowDialog.getLatestDialog();
        assertNotNull(tipDialog);
        assertTrue(tipDialog.isShowing());

        GiftAnimEvent end = new GiftAnimEvent();
        end.state = 2;
        end.animData = start.animData;
        EventBus2.getDefault().post(end);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tip.getVisibility());
        assertFalse(tipDialog.isShowing());
    }

    /** The gift bar's DIY car entry (205373) opens the DIY car's pages over the room. */
    @Test
    public void theDiyCarEntryOpensTheDiyCarPages() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain(), 1001);

        assertTrue(room.handleMessage(MessageFactory.obtainMessage(205373, null)));
        Fragment pages = room.getSupportFragmentManager().findFragmentByTag(DiyCarMainDialogDelegate.class.getSimpleName());
        assertNotNull(pages);
        assertTrue(pages.isAdded());
    }

    /**
     * The bottom bar's gift button opens the room's gift panel: the gift store's loaders bring the
     * room's gifts into it, a tapped gift shows on the gift bar, and sending sends its request with
     * the chosen gift and count to the star of the room.
     */
    @Test
    public void theGiftButtonOpensTheGiftPanelWhichSendsTheChosenGift() throws Exception {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain(), 1001);
        String gifts = "{\"categoryList\":[{\"classId\":7,\"className\":\"Hot\"}],"
                + "\"giftList\":[{\"id\":11,\"name\":\"Rose\",\"price\":2,\"category\":7}]}";
        server.answers.put("/mfanxing-home/gift/commonGiftList", gifts);
        server.answers.put("/mfanxing-home/gift/customGiftList/v1", gifts);
        server.answers.put("/mfanxing-home/gift/storageGift/v2", "{\"giftList\":[]}");
        server.answers.put("/mfanxing-home/gift/sendGift/v2", "{}");
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLoggedIn(true);
        try {
            room.findViewById(R.id.fa_liveroom_bottom_bar).findViewById(R.id.alm).performClick();
            Dialog panel = ShadowDialog.getLatestDialog();
            RecyclerView grid = (RecyclerView) panel.findViewById(R.id.gift_store_grid);
            long end = System.currentTimeMillis() + 10000;
            while (grid.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(panel.isShowing());
            assertEquals(1, grid.getAdapter().getItemCount());
            // The room's list (asked for once the base list is in) is asked for the room entered.
            end = System.currentTimeMillis() + 10000;
            while (server.requests.get("/mfanxing-home/gift/customGiftList/v1") == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            String roomList = server.requests.get("/mfanxing-home/gift/customGiftList/v1");
            assertTrue(roomList, roomList.contains("roomId=1001"));
            grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 720, 400);
            View rose = grid.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("Rose", ((TextView) rose.findViewById(R.id.gift_store_item_name)).getText().toString());
            rose.performClick();
            assertEquals(View.VISIBLE, panel.findViewById(R.id.gift_float_entry_container).getVisibility());

            panel.findViewById(R.id.gift_store_send).performClick();
            end = System.currentTimeMillis() + 10000;
            // The request goes out at once; the main looper is not run, so its answer's coin refresh does not
            // follow it. The server sets the path before it reads the body: the request is in once both are.
            while (!(String.valueOf(server.path).endsWith("/sendGift/v2") && String.valueOf(server.body).contains("giftNum="))
                    && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            assertTrue(server.path, server.path.endsWith("/sendGift/v2"));
            String sent = server.body + "&" + server.query;
            assertTrue(sent, sent.contains("giftId=11") && sent.contains("giftNum=1") && sent.contains("toUserId=3"));
        } finally {
            UserSession.setLoggedIn(false);
            UserSession.clearSession();
        }
    }

    /** The room's car upgrade push (300117) that offers a limited car asks the viewer to take it. */
    @Test
    public void aLimitedCarOfferPushedToTheRoomShowsItsNotice() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        enter(FALiveRoomRouter.obtain(), 1001);
        Dialog before = ShadowDialog.getLatestDialog();

        SocketMessage push = new SocketMessage(300117, "{\"content\":{\"source\":2,\"giftId\":31}}");
        push.roomId = 1001;
        SocketManager.dispatch(1001, push);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice != before && notice.isShowing());
    }

    /** A room page's request for the gift panel on the storage opens it on the user's stored gifts; the gift bar's hide closes it. */
    @Test
    public void anOpenGiftPanelEventOnTheStorageShowsTheStoredGifts() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        enter(FALiveRoomRouter.obtain(), 1001);
        server.answers.put("/mfanxing-home/gift/commonGiftList", "{\"giftList\":[{\"id\":11,\"name\":\"Rose\",\"price\":2}]}");
        server.answers.put("/mfanxing-home/gift/customGiftList/v1", "{\"giftList\":[{\"id\":11,\"name\":\"Rose\",\"price\":2}]}");
        server.answers.put("/mfanxing-home/gift/storageGift/v2", "{\"giftList\":[{\"id\":21,\"name\":\"Bag\",\"num\":3}]}");

        OpenGiftPanelEvent open = new OpenGiftPanelEvent();
        open.warehouse = true;
        EventBus2.getDefault().post(open);
        Dialog panel = ShadowDialog.getLatestDialog();
        RecyclerView grid = (RecyclerView) panel.findViewById(R.id.gift_store_grid);
        View bag = null;
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 720, 400);
            RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
            bag = first != null ? first.itemView : null;
            if (bag != null && "Bag".equals(((TextView) bag.findViewById(R.id.gift_store_item_name)).getText().toString())) {
                break;
            }
        }
        assertEquals("Bag", ((TextView) bag.findViewById(R.id.gift_store_item_name)).getText().toString());
        assertEquals("x3", ((TextView) bag.findViewById(R.id.gift_store_item_price)).getText().toString());

        EventBus2.getDefault().post(new GiftStoreHideEvent(true));
        assertFalse(panel.isShowing());
    }

    /**
     * A party room (the router's setIsPartyRoom) loads its mic seats into its seats' area and shows its
     * top bar with the party room's name, which its info request gives; a tap on the name opens the
     * room's info panel with that name.
     */
    @Test
    public void aPartyRoomsNameOpensItsInfoPanel() throws Exception {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        server.answers.put("/platform/multiparty/partyService/room/getPartyRoomInfo", "{\"roomId\":1001,\"roomName\":\"Night party\"}");
        server.answers.put("/platform/multiparty/partyService/mic/getMicLocationInfo",
                "{\"ret\":0,\"data\":{\"roomId\":1001,\"locationList\":[{\"location\":1,\"kugouId\":5,\"userId\":6},{\"location\":2}]}}");
        FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain().setIsPartyRoom(true), 1001);
        TextView name = room.findViewById(R.id.party_room_name);
        long end = System.currentTimeMillis() + 10000;
        while ((!"Night party".contentEquals(name.getText()) || PartyRoomState.getSeatUsers() == null
                || PartyRoomState.getSeatUsers().isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("Night party", name.getText().toString());
        assertEquals(View.VISIBLE, ((View) room.findViewById(R.id.party_info_root).getParent()).getVisibility());
        assertEquals(1, PartyRoomState.getSeatUsers().size());
        assertEquals(5L, PartyRoomState.getSeatUsers().get(0).getKugouId());

        // The taps' throttle is static, and an earlier test's clock may have run further.
        Field lastTap = ClickThrottle.class.getDeclaredField("lastTimestamp");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        name.performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        assertEquals("Night party", ((TextView) panel.findViewById(R.id.room_name)).getText().toString());
    }

    /**
     * A followed star in a party room, tapped on the my-follow page (the mine tab's follow entry), opens the party
     * room: its top bar shows the room's name and audience, and its follow sends the follow of the room's star.
     */
    @Test
    public void aFollowedStarInAPartyRoomOpensThePartyRoomFromTheMyFollowPage() throws Exception {
        server.answers.put("/mfx/focus/liveStarFollowList", "{\"status\":1,\"data\":{\"list\":[{\"roomId\":1001,"
                + "\"kugouId\":2002,\"userId\":3,\"nickName\":\"partystar\",\"partyRoom\":{\"roomId\":3001,\"partting\":1}}]}}");
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"partystar\"}}";
        server.answers.put("/platform/multiparty/partyService/room/getPartyRoomInfo", "{\"roomId\":3001,\"roomName\":\"Night party\"}");
        server.answers.put("/platform/multiparty/partyService/list/getAudienceSize", "{\"size\":12}");
        server.answers.put("/mps/follow/add", "{}");
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        try {
            MyFollowActivity page = Robolectric.buildActivity(MyFollowActivity.class,
                    new Intent().putExtra(MyFollowActivity.KEY_PAGE_INDEX, 1)).setup().get();
            View list = page.getWindow().getDecorView();
            MainFramePagesTest.awaitText("partystar", list);
            View row = MainFramePagesTest.find(list, "partystar");
            while (!(row.getParent() instanceof ListView)) {
                row = (View) row.getParent();
            }
            ListView follows = (ListView) row.getParent();
            ClickThrottle.setLastTimestamp(SystemClock.elapsedRealtime() - 10000);
            follows.performItemClick(row, follows.getPositionForView(row), 0);
            Intent intent = null;
            long end = System.currentTimeMillis() + 10000;
            while (intent == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(page).getNextStartedActivity();
            }
            assertEquals(FALiveRoomInOneActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("3001", intent.getStringExtra("KEY_ROOMID"));

            ActivityController<FALiveRoomInOneActivity> controller = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
            rooms.add(controller);
            FALiveRoomInOneActivity room = controller.get();
            View topBar = room.findViewById(R.id.fa_liveroom_inone_root);
            MainFramePagesTest.awaitText("Night party", topBar);
            MainFramePagesTest.awaitText("12", room.findViewById(R.id.party_room_audience));
            ClickThrottle.setLastTimestamp(SystemClock.elapsedRealtime() - 10000);
            room.findViewById(R.id.party_room_follow_btn).performClick();
            end = System.currentTimeMillis() + 10000;
            while (server.requests.get("/mps/follow/add") == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(String.valueOf(server.requests.get("/mps/follow/add")), server.requests.get("/mps/follow/add").contains("3"));
        } finally {
            UserSession.setLoggedIn(false);
            UserSession.clearSession();
        }
    }

    /** A party room's name, once its info has come, has the seat area ask for the room's game, which the seat area shows. */
    @Test
    public void aPartyRoomsSeatAreaShowsTheRoomsGame() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        server.answers.put("/platform/multiparty/partyService/room/getPartyRoomInfo", "{\"roomId\":1001,\"roomName\":\"Night party\"}");
        server.answers.put("/platform/multiparty/partyService/play/getPlayInfoNoLogin", "{\"playType\":1,\"playName\":\"Dice\"}");
        FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain().setIsPartyRoom(true), 1001);
        PartyInfoLayout seats = room.findViewById(R.id.party_info_layout);
        TextView game = findView(seats, TextView.class);
        long end = System.currentTimeMillis() + 10000;
        while (!"Dice".contentEquals(game.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("Dice", game.getText().toString());
        assertEquals(View.VISIBLE, game.getVisibility());
        assertTrue(server.requests.get("/platform/multiparty/partyService/play/getPlayInfoNoLogin").contains("roomId=1001"));
    }

    /** A web game in the party room (playType 3, bomb cat) that the seat area finds opens over the seats with its play's id. */
    @Test
    public void aPartyRoomsWebGameOpensOverItsSeats() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        server.answers.put("/platform/multiparty/partyService/room/getPartyRoomInfo", "{\"roomId\":1001,\"roomName\":\"Night party\"}");
        server.answers.put("/platform/multiparty/partyService/play/getPlayInfoNoLogin", "{\"playType\":3,\"playName\":\"Bomb cat\",\"partyId\":\"77\"}");
        FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain().setIsPartyRoom(true), 1001);
        PrGameContainerLayout game = findView(room.findViewById(R.id.fa_liveroom_inone_root), PrGameContainerLayout.class);
        long end = System.currentTimeMillis() + 10000;
        while (game.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(View.VISIBLE, game.getVisibility());
        String url = shadowOf(findView(game, WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.contains("/games/bombcat/?") && url.contains("roomId=1001") && url.contains("playId=77"));
    }

    /** The game's page, once it speaks (10185: the game is ready), runs the game until the play's end push (304726) closes it. */
    @Test
    public void aPartyRoomsWebGameClosesWhenItsPlayEnds() throws Exception {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        server.answers.put("/platform/multiparty/partyService/room/getPartyRoomInfo", "{\"roomId\":1001,\"roomName\":\"Night party\"}");
        server.answers.put("/platform/multiparty/partyService/play/getPlayInfoNoLogin", "{\"playType\":4,\"playName\":\"Team PK\",\"partyId\":\"78\"}");
        FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain().setIsPartyRoom(true), 1001);
        PrGameContainerLayout game = findView(room.findViewById(R.id.fa_liveroom_inone_root), PrGameContainerLayout.class);
        long end = System.currentTimeMillis() + 10000;
        while (game.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        Object page = shadowOf(findView(game, WebView.class)).getJavascriptInterface("external");
        Method call = page.getClass().getMethod("callFanxing", String.class);
        call.setAccessible(true);
        call.invoke(page, "{\"cmd\":10185,\"jsonStr\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PartyRoomState.getLiveMode());

        server.answers.put("/platform/multiparty/partyService/play/getPlayInfoNoLogin", "{\"playType\":0}");
        SocketMessage push = new SocketMessage(304726, "{\"cmd\":304726,\"roomid\":1001,\"content\":{\"playType\":4,\"playStatus\":6}}");
        push.roomId = 1001;
        SocketManager.dispatch(1001, push);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, game.getVisibility());
        assertFalse(PartyRoomState.isLiveModeSet());
    }

    /**
     * The party room's state loaded again (PartyRoomRefreshEvent, which nothing in the tree posts yet) binds the
     * room's mic seats to the seat area, one cell a seat, and lights the spotlighted seat with the spotlight's beam.
     */
    @Test
    public void aRefreshedPartyRoomBindsItsSeatsAndLightsTheSpotlightedSeat() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        server.answers.put("/platform/multiparty/partyService/mic/getMicLocationInfo",
                "{\"ret\":0,\"data\":{\"roomId\":1001,\"locationList\":[{\"location\":1,\"kugouId\":5,\"userId\":6},"
                        + "{\"location\":3,\"kugouId\":7,\"userId\":8,\"spotLightStatus\":1}]}}");
        FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain().setIsPartyRoom(true), 1001);
        long end = System.currentTimeMillis() + 10000;
        while ((PartyRoomState.getSeatUsers() == null || PartyRoomState.getSeatUsers().isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        EventBus2.getDefault().post(new PartyRoomRefreshEvent(false));
        shadowOf(Looper.getMainLooper()).idle();
        PartyInfoLayout seats = room.findViewById(R.id.party_info_layout);
        // The game's name and a cell a seat.
        assertEquals(3, seats.getChildCount());
        assertEquals(View.VISIBLE, room.findViewById(R.id.spot_light_image).getVisibility());
    }

    /**
     * A party room that is a star's backyard (its room check answers an offline room) shows the backyard's
     * line and asks for its enter limit; the star's push that the star is online (304731) shows the card
     * that leads back to the star's room.
     */
    @Test
    public void aBackyardShowsItsLineAndTheStarsOnlineCard() throws Exception {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        server.answers.put("/platform/multiparty/partyService/off/room/roomCheck", "{\"offRoom\":1}");
        server.answers.put("/platform/multiparty/partyService/off/room/getEnterRoomLimitNoLogin", "{\"enterLimit\":0}");
        ConfigProvider.update(new JSONObject("{\"offline_line_enabled\":1}"));
        try {
            FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain().setIsPartyRoom(true), 1001);
            long end = System.currentTimeMillis() + 10000;
            while (server.requests.get("/platform/multiparty/partyService/off/room/getEnterRoomLimitNoLogin") == null
                    && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(View.VISIBLE, room.findViewById(R.id.party_offline_line).getVisibility());
            assertFalse(room.isFinishing());

            SocketMessage push = new SocketMessage(304731,
                    "{\"cmd\":304731,\"content\":{\"roomId\":2001,\"starNickName\":\"Ann\",\"starLevel\":3,\"richLevel\":2}}");
            push.roomId = 1001;
            SocketManager.dispatch(1001, push);
            Dialog card = ShadowDialog.getLatestDialog();
            assertTrue(card.isShowing());
            assertEquals("Ann", ((TextView) card.findViewById(R.id.audience_card_nickname)).getText().toString());
        } finally {
            ConfigProvider.clear();
        }
    }

    /** A car sent from the DIY car's build page goes out through the room's gift panel, to the star of the room. */
    @Test
    public void aCarSentFromTheDiyCarPageIsSentAsAGift() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain(), 1001);
        server.answers.put("/revenue/specialGift/customRocket/query/listUserRockets",
                "{\"maxMakeNum\":3,\"makeList\":[{\"makeId\":\"m1\",\"giftId\":10,\"giftName\":\"Car\",\"giftPrice\":100,\"enableCustom\":0,\"typeValue\":1}]}");
        server.answers.put("/mfanxing-home/gift/sendGift/v2", "{}");
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLoggedIn(true);
        try {
            room.handleMessage(MessageFactory.obtainMessage(205373, null));
            Fragment pages = room.getSupportFragmentManager().findFragmentByTag(DiyCarMainDialogDelegate.class.getSimpleName());
            RecyclerView list = null;
            long end = System.currentTimeMillis() + 10000;
            while ((list == null || list.getAdapter().getItemCount() < 2) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Fragment page = pages.getChildFragmentManager().findFragmentByTag("DiyCarFragment");
                list = page != null && page.getView() != null ? (RecyclerView) page.getView().findViewById(R.id.diy_car_list) : null;
            }
            list.getRootView().findViewById(R.id.diy_car_send).performClick();
            end = System.currentTimeMillis() + 10000;
            // The request's body is read after its path is set: wait for the body.
            while (!(server.body + "&" + server.query).contains("giftId=") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            String sent = server.body + "&" + server.query;
            assertTrue(sent, sent.contains("giftId=10") && sent.contains("giftNum=1") && sent.contains("toUserId=3"));
        } finally {
            UserSession.setLoggedIn(false);
            UserSession.clearSession();
        }
    }

    /** The gift button with first-recharge gifts to send opens the gift panel on their count, which the chosen gift is sent with. */
    @Test
    public void theGiftButtonWithFirstRechargeGiftsOpensThePanelOnTheirCount() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        String gifts = "{\"giftList\":[{\"id\":11,\"name\":\"Rose\",\"price\":2}]}";
        server.answers.put("/mfanxing-home/gift/commonGiftList", gifts);
        server.answers.put("/mfanxing-home/gift/customGiftList/v1", gifts);
        server.answers.put("/mfanxing-home/gift/storageGift/v2", "{\"giftList\":[]}");
        server.answers.put("/mfanxing-home/gift/sendGift/v2", "{}");
        UserSession.setKugouSession(1001L, "token");
        UserSession.setUserId(77L);
        UserSession.setLoggedIn(true);
        SpHelper.put(RuntimeEnvironment.getApplication(), "FIRST_RECHARGE_GIFT_DATA", "77-3");
        try {
            FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain(), 1001);
            room.findViewById(R.id.fa_liveroom_bottom_bar).findViewById(R.id.alm).performClick();
            Dialog panel = ShadowDialog.getLatestDialog();
            RecyclerView grid = (RecyclerView) panel.findViewById(R.id.gift_store_grid);
            long end = System.currentTimeMillis() + 10000;
            while (grid.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(panel.isShowing());
            assertEquals("3", ((TextView) panel.findViewById(R.id.fx_gift_count_view)).getText().toString());
            grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 720, 400);
            grid.findViewHolderForAdapterPosition(0).itemView.performClick();
            panel.findViewById(R.id.gift_store_send).performClick();
            // The request's body is read after its path is set: wait for the body.
            while (!(server.body + "&" + server.query).contains("giftId=") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            String sent = server.body + "&" + server.query;
            assertTrue(sent, sent.contains("giftId=11") && sent.contains("giftNum=3"));
        } finally {
            SpHelper.put(RuntimeEnvironment.getApplication(), "FIRST_RECHARGE_GIFT_DATA", "");
            UserSession.setLoggedIn(false);
            UserSession.clearSession();
        }
    }

    /** A party room's push that a user became its VIP (304734) shows the VIP dialog with the push's lines. */
    @Test
    public void aPartyRoomsVipPushShowsTheVipDialog() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        enter(FALiveRoomRouter.obtain().setIsPartyRoom(true), 1001);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        SocketMessage push = new SocketMessage(304734,
                "{\"cmd\":304734,\"roomid\":1001,\"content\":{\"firstLine\":\"Ann is a VIP\",\"secondLine\":\"of the room\"}}");
        push.roomId = 1001;
        SocketManager.dispatch(1001, push);
        // Asserted as it shows: its animations close it after about 4 s, which Robolectric's view animations may run at once.
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip.isShowing());
        assertEquals("Ann is a VIP", ((TextView) vip.findViewById(R.id.tv_title)).getText().toString());
    }

    /** A VIP push of another room, or one that the room's game has turned its announcements off for, shows no dialog. */
    @Test
    public void aPartyRoomsVipPushOfAnotherRoomOrWithAnnouncementsOffShowsNothing() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        enter(FALiveRoomRouter.obtain().setIsPartyRoom(true), 1001);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog before = ShadowDialog.getLatestDialog();
        String body = "{\"cmd\":304735,\"content\":{\"firstLine\":\"Ann is a VIP\"}}";

        SocketMessage otherRoom = new SocketMessage(304735, body);
        otherRoom.roomId = 1002;
        SocketManager.dispatch(1002, otherRoom);
        assertTrue(ShadowDialog.getLatestDialog() == before);

        GameBizStates.Companion.getBizStates().put("roomEntranceAnnouncement", false);
        try {
            SocketMessage off = new SocketMessage(304735, body);
            off.roomId = 1001;
            SocketManager.dispatch(1001, off);
            assertTrue(ShadowDialog.getLatestDialog() == before);
        } finally {
            GameBizStates.Companion.clearBizStates();
        }
    }

    /** The party room's VIP guide (SkinTipsEvent) asks for the VIP card's introduction and shows it. */
    @Test
    public void thePartyRoomsVipGuideShowsTheVipCardsIntroduction() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        server.answers.put("/platform/multiparty/partyService/vipcard/introduce", "{\"introduce\":\"Seats first\",\"imgUrl\":\"\"}");
        enter(FALiveRoomRouter.obtain().setIsPartyRoom(true), 1001);
        Dialog before = ShadowDialog.getLatestDialog();

        EventBus2.getDefault().post(new SkinTipsEvent());
        long end = System.currentTimeMillis() + 10000;
        while (ShadowDialog.getLatestDialog() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertEquals("Seats first", ((TextView) guide.findViewById(R.id.tv_decs)).getText().toString());
    }

    /** A viewer of a high enough rich level kicks a user from the user's card (its more menu's kick): the room kicks the user out. */
    @Test
    public void theUserCardsKickKicksTheUserOutOfTheRoom() throws Exception {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        server.answers.put("/mfx/user/guest/info", "{\"userId\":55,\"kugouId\":5500,\"nickName\":\"Ann B\"}");
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        UserSession.setRichLevel(29);
        try {
            FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain(), 1001);
            MobileViewerEntity user = new MobileViewerEntity();
            user.userId = 55;
            user.kugouId = 5500;
            assertTrue(room.handleMessage(MessageFactory.obtainMessage(700, user)));
            Dialog card = ShadowDialog.getLatestDialog();
            TextView name = card.findViewById(R.id.boY);
            long end = System.currentTimeMillis() + 10000;
            while (!"Ann B".equals(name.getText().toString()) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The card's taps count a second after the last one (ClickHelper, whose clock an earlier test may have run on).
            Field lastTap = ClickThrottle.class.getDeclaredField("lastTimestamp");
            lastTap.setAccessible(true);
            lastTap.setLong(null, 0L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            card.findViewById(R.id.boK).performClick();
            Dialog more = ShadowDialog.getLatestDialog();
            assertTrue(more != card && more.isShowing());
            assertEquals(View.VISIBLE, more.findViewById(R.id.boP).getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            more.findViewById(R.id.boP).performClick();

            end = System.currentTimeMillis() + 10000;
            while (!server.requests.containsKey("/platform/room/manage/kickout") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            String kick = server.requests.get("/platform/room/manage/kickout");
            assertNotNull(server.requests.keySet().toString(), kick);
            assertTrue(kick, kick.contains("kugouId=5500") && kick.contains("roomId=1001") && kick.contains("starKugouId=2002"));
        } finally {
            UserSession.setRichLevel(0);
            UserSession.setLoggedIn(false);
        }
    }

    /** The castle PK's tip asks the room for the offer of the PK's full screen (205338), which shows the PK's title. */
    @Test
    public void theCastlePksTipOpensTheOfferOfItsFullScreen() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        FALiveRoomInOneActivity room = enter(FALiveRoomRouter.obtain(), 1001);

        CastlePkStreamInfo info = new CastlePkStreamInfo(BusinessIdEnum.SHOW_FULL_SCREEN_TIP.getIdStr(),
                new CastlePkParams(true, 1001L, "castle", 1, "app", "", GameStatusAction.PORTRAIT.getAction(), "Castle PK soon", true));
        assertTrue(room.handleMessage(MessageFactory.obtainMessage(205338, new CastlePkNotifyEntity(null, info))));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("Castle PK soon", ((TextView) offer.findViewById(R.id.fa_castle_pk_title)).getText().toString());
    }
}

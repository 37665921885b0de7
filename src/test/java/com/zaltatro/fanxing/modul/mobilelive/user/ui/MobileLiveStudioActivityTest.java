package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.base.config.SocketHostProvider;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.livehall.location.LiveHallLocationManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The star's broadcast: the main frame's start-live entry runs the pre-live checks and opens the
 * studio on its prepare page; the prepare page starts the live once it has a cover and a title, and
 * the studio on air hands its room to its parts.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileLiveStudioActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
        server.answers.put("/mfx-user/user/getUserInfo",
                "{\"status\":1,\"data\":{\"kugouId\":1001,\"userId\":1001,\"nickName\":\"Me\"}}");
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        // No virtual avatar picked by an earlier page: it would keep the tag entry from the panel.
        com.zaltatro.fanxing.virtualavatar.store.AvatarSelectionStore.setSaveData(null);
        MobileLiveStaticCache.setOptionalTags(null);
        // The locating manager of an earlier test's app would locate on that app's device.
        org.robolectric.util.ReflectionHelpers.setStaticField(LiveHallLocationManager.class, "instance", null);
        resetThrottle();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Field faceModule = com.zaltatro.fanxing.modul.doublestream.helper.DoubleStreamHelper.class.getDeclaredField("faceModuleStatus");
        faceModule.setAccessible(true);
        faceModule.set(null, null);
        MobileLiveStaticCache.reset();
        LiveRoomConfig.setLiveRoomType(null);
        MobileLiveStaticCache.setOptionalTags(null);
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
        org.robolectric.shadows.ShadowCamera.clearCameraInfo();
        resetThrottle();
        SocketManager.close();
        SocketHostProvider.clear();
        ConfigProvider.clear();
        com.zaltatro.fanxing.allinone.base.detection.DetectionManager.getInstance().disableAllModules();
        MobileLiveStaticCache.setAiOpen(false);
        MobileLiveStaticCache.setAiDiscernType(0);
        com.zaltatro.fanxing.start.HostServices.uninstall();
        com.zaltatro.fanxing.allinone.common.base.Logger.setLogEnabled(false);
    }

    private static void resetThrottle() throws Exception {
        Field lastTap = ClickThrottle.class.getDeclaredField("lastTimestamp");
        lastTap.setAccessible(true);
        // The last accepted tap 300 ms before now: the test's clock may still be below 300 ms.
        lastTap.setLong(null, android.os.SystemClock.elapsedRealtime() - 300L);
    }

    /** Runs the main looper until done (about 10 s of real time at most: requests take real time). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            met = done.getAsBoolean();
        }
        assertTrue(met);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theStartLiveEntryOpensTheStudioAfterTheChecks() throws Exception {
        server.answers.put("/platform/device/faceModuleStatus", "{\"status\":1,\"data\":{\"status\":1}}");
        final MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        // Once its first frame is drawn, the main frame's start asks whether this device runs the
        // face module.
        frame.getWindow().getDecorView().draw(new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
        await(() -> server.requests.containsKey("/platform/device/faceModuleStatus"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(frame).clearNextStartedActivities();

        frame.findViewById(R.id.main_bottom_tab_open_live).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        View videoLive = find(menu.getWindow().getDecorView(), "视频直播");
        assertNotNull(videoLive);
        ((View) videoLive.getParent()).performClick();

        // The ban check and the device check (the answer of the start: status 1) pass at once; the
        // 1080p setting is asked last, then the studio opens.
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(frame).getNextStartedActivity()) != null);
        assertEquals(MobileLiveStudioActivity.class.getName(), started[0].getComponent().getClassName());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(!shown.isShowing() || find(shown.getWindow().getDecorView(), "重试") == null);
        }
    }

    @Test
    public void theMineTabsLiveEntryOpensTheLiveMenu() throws Exception {
        org.robolectric.android.controller.ActivityController<MainFrameActivity> controller =
                Robolectric.buildActivity(MainFrameActivity.class).setup();
        MainFrameActivity frame = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        frame.findViewById(R.id.main_bottom_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(frame).clearNextStartedActivities();

        // What the mine tab's "我要直播" entry calls (MineEntryHolder, FuncKey.MINE_LIVE).
        com.zaltatro.fanxing.livebase.LiveDelegateHolder.getDelegate().openLiveDialog(frame);
        Intent intent = shadowOf(frame).getNextStartedActivity();
        assertEquals(MainFrameActivity.class.getName(), intent.getComponent().getClassName());
        // The main frame is single in its task: the intent comes back to it, between its pause and resume.
        controller.pause().newIntent(intent).resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The live tab that the intent selects may show its own guide dialog (the anchor notification) too.
        boolean shown = false;
        for (Dialog menu : ShadowDialog.getShownDialogs()) {
            shown |= menu.isShowing() && find(menu.getWindow().getDecorView(), "视频直播") != null;
        }
        assertTrue(shown);
    }

    @Test
    public void thePreparePageStartsTheLiveAndThePartsTakeTheRoom() throws Exception {
        server.answers.put("/mps/mobileLive/beginLive", "{\"status\":1,\"data\":{\"roomId\":8001,\"title\":\"Hello\",\"loginSign\":1}}");
        server.answers.put("/mfx/star/live/notice/list", "[{\"title\":\"Rules\",\"content\":\"Be kind\"}]");
        // The device's network location, which the geocoder names.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager locationManager = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        android.location.Address address = new android.location.Address(java.util.Locale.CHINA);
        address.setLocality("深圳市");
        shadowOf(org.robolectric.util.ReflectionHelpers.<android.location.Geocoder>getField(
                LiveHallLocationManager.getInstance(RuntimeEnvironment.getApplication()), "geocoder"))
                .setFromLocation(java.util.Collections.singletonList(address));
        final MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(studio.isPrepareShowing());
        android.location.Location here = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(114.06);
        shadowOf(locationManager).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("深圳市", ((TextView) studio.findViewById(R.id.fx_live_location)).getText().toString());

        // Without a cover the start is refused and nothing is asked of the server.
        studio.findViewById(R.id.fx_live_open).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(MobileLiveStaticCache.isLiving());

        // The cover: the app's photo picker answers its cropped photo (17), which goes to the cover page,
        // and the cover page answers the uploaded cover's address.
        shadowOf(studio).clearNextStartedActivities();
        studio.findViewById(R.id.fx_live_cover).performClick();
        assertEquals(com.zaltatro.fanxing.core.modul.photo.ui.PhotoSelectActivity.class.getName(),
                shadowOf(studio).getNextStartedActivity().getComponent().getClassName());
        studio.onActivityResult(2, 17, new Intent().setData(Uri.parse("file:///sdcard/crop.jpg")));
        assertEquals(UploadStarCoverActivity.class.getName(), shadowOf(studio).getNextStartedActivity().getComponent().getClassName());
        studio.onActivityResult(64, Activity.RESULT_OK, new Intent().setData(Uri.parse("https://img.example/cover.jpg")));
        assertEquals("https://img.example/cover.jpg", studio.getCoverUrl());
        ((EditText) studio.findViewById(R.id.fx_live_title)).setText("Hello");
        studio.findViewById(R.id.fx_live_open).performClick();

        await(() -> MobileLiveStaticCache.isLiving());
        assertEquals(8001, MobileLiveStaticCache.getRoomId());
        assertFalse(studio.isPrepareShowing());
        // The begin request carries the page's title, cover and city.
        Uri begin = Uri.parse("http://x/?" + server.requests.get("/mps/mobileLive/beginLive"));
        assertEquals("Hello", begin.getQueryParameter("title"));
        assertEquals("https://img.example/cover.jpg", begin.getQueryParameter("imgPath"));
        assertEquals("深圳市", begin.getQueryParameter("location"));
        TextView status = (TextView) studio.findViewById(R.id.fx_mobile_live_studio_status);
        assertEquals(View.VISIBLE, status.getVisibility());

        // The notices of the live's start open once they arrive.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.fx_live_notic_dialog_list) != null);
    }

    /**
     * On air the studio opens the room's socket, which enters the room on the server: a fan's public line that
     * the server pushes shows in the star's chat list (a whisper, another room's line and a line without a room
     * don't). The star's input refuses a blank line; a typed line goes out as the room's chat request and shows
     * as the socket hands it back.
     */
    @Test
    public void theRoomsChatOnAirShowsInTheStarsChatListAndTheStarsLineGoesOutOnTheSocket() throws Exception {
        final ServerSocket socketServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final BlockingQueue<JSONObject> sent = new LinkedBlockingQueue<>();
        ConfigProvider.update(new JSONObject().put("socket_domain_list", "127.0.0.1:" + socketServer.getLocalPort()));
        SocketHostProvider.clear();
        Thread serving = new Thread(() -> {
            // Reads the room's frames (length-prefixed UTF-8): the enter brings the fans' lines, a chat line comes back.
            try (Socket socket = socketServer.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                while (true) {
                    byte[] frame = new byte[in.readInt()];
                    in.readFully(frame);
                    String text = new String(frame, "UTF-8");
                    List<String> pushes = new ArrayList<>();
                    if ("H".equals(text)) {
                        pushes.add(text);
                    } else {
                        JSONObject request = new JSONObject(text);
                        sent.add(request);
                        if (request.optInt("cmd") == 201) {
                            pushes.add("{\"cmd\":501,\"roomid\":null,\"content\":{\"chatmsg\":\"no room\"}}");
                            pushes.add("{\"cmd\":501,\"roomid\":\"8001\",\"content\":{\"chatmsg\":\"Hi star\",\"sendername\":\"Fan\"}}");
                            pushes.add("{\"cmd\":501,\"roomid\":\"8001\",\"content\":{\"chatmsg\":\"psst\",\"issecrect\":1}}");
                            pushes.add("{\"cmd\":501,\"roomid\":\"9002\",\"content\":{\"chatmsg\":\"elsewhere\"}}");
                        } else if (request.optInt("cmd") == 501) {
                            pushes.add(new JSONObject().put("cmd", 501).put("roomid", "8001").put("content", new JSONObject()
                                    .put("chatmsg", request.getString("chatmsg")).put("senderkugouid", 1001).put("sendername", "Me"))
                                    .toString());
                        }
                    }
                    for (String push : pushes) {
                        byte[] bytes = push.getBytes("UTF-8");
                        out.writeInt(bytes.length);
                        out.write(bytes);
                    }
                    out.flush();
                }
            } catch (Exception ignored) {
                // The studio closed its socket.
            }
        });
        serving.setDaemon(true);
        serving.start();
        try {
            server.answers.put("/mps/mobileLive/beginLive", "{\"status\":1,\"data\":{\"roomId\":8001,\"title\":\"Hello\"}}");
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MobileLiveStudioActivity.class)
                    .putExtra("cover_path", "https://img.example/cover.jpg");
            MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) studio.findViewById(R.id.fx_live_title)).setText("Hello");
            studio.findViewById(R.id.fx_live_open).performClick();
            await(() -> MobileLiveStaticCache.isLiving());
            JSONObject enter = sent.poll(5, TimeUnit.SECONDS);
            assertEquals(201, enter.optInt("cmd"));
            assertEquals(8001, enter.optInt("roomid"));
            final RecyclerView chat = studio.findViewById(R.id.fa_mobile_chat_list);
            await(() -> chat.getAdapter().getItemCount() > 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(1, chat.getAdapter().getItemCount());

            ClickThrottle.setLastTimestamp(android.os.SystemClock.elapsedRealtime() - 10000);
            studio.findViewById(R.id.fx_mobile_live_room_star_chat_entrance_rl).performClick();
            EditText input = studio.findViewById(R.id.fx_mobile_live_room_star_public_input_edit);
            input.setText("  ");
            ClickThrottle.setLastTimestamp(android.os.SystemClock.elapsedRealtime() - 10000);
            studio.findViewById(R.id.fx_mobile_live_room_star_input_send_tv).performClick();
            assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
            input.setText("hello fans");
            ClickThrottle.setLastTimestamp(android.os.SystemClock.elapsedRealtime() - 10000);
            studio.findViewById(R.id.fx_mobile_live_room_star_input_send_tv).performClick();
            JSONObject line = sent.poll(5, TimeUnit.SECONDS);
            assertEquals(501, line.optInt("cmd"));
            assertEquals("hello fans", line.optString("chatmsg"));
            await(() -> chat.getAdapter().getItemCount() == 2);
        } finally {
            socketServer.close();
        }
    }

    @Test
    public void theStudioPreviewsTheStarsFrontCamera() throws Exception {
        android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
        front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, front);
        org.robolectric.android.controller.ActivityController<MobileLiveStudioActivity> controller =
                Robolectric.buildActivity(MobileLiveStudioActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // On the prepare page the front camera previews on the studio's player view.
        android.hardware.Camera camera = org.robolectric.util.ReflectionHelpers.getField(
                com.zaltatro.fanxing.allinone.base.camera.core.CameraDataSource.getInstance(), "camera");
        assertNotNull(camera);
        assertTrue(shadowOf(camera).isPreviewing());
        // Leaving the studio closes it.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void theSettingsEntryOpensTheSettingsWhoseCameraSwitchTurnsTheCamera() throws Exception {
        MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(studio.isFrontCamera());

        // What the bottom bar's settings entry sends.
        studio.handleMessage(android.os.Message.obtain(null, 12235));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        settings.findViewById(R.id.fx_mobile_live_room_star_camera_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(settings.isShowing());
        assertFalse(studio.isFrontCamera());
    }

    /** The bottom bar's more button opens the star's more tab with the modules of the star's room. */
    @Test
    public void theMoreButtonOpensTheStarsMoreTab() throws Exception {
        server.answers.put("/activity/register/center/module/list", "{\"list\":[{\"moduleKey\":\"m1\",\"title\":\"tools\","
                + "\"contentRows\":1,\"maxFunctions\":4,\"moduleType\":0,\"contentList\":[{\"key\":\"share\",\"title\":\"share\","
                + "\"gotoType\":1,\"gotoLink\":\"share\"}]}]}");
        MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class).setup().get();
        // A tap within a second of the last one is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        studio.findViewById(R.id.fx_id_mobile_live_room_more).performClick();
        final RecyclerView entries = studio.findViewById(R.id.more_tab_list);
        assertEquals(View.VISIBLE, ((View) entries.getParent().getParent().getParent()).getVisibility());
        await(() -> entries.getAdapter().getItemCount() == 3);
        // Asked as the star of the room (user type 2).
        String request = server.requests.get("/activity/register/center/module/list");
        assertTrue(request, request.contains("userType=2"));
    }

    @Test
    public void aRefusedBeginKeepsThePreparePageAndSaysWhy() throws Exception {
        server.answers.put("/mps/mobileLive/beginLive", "{\"status\":0,\"errorcode\":30105,\"msg\":\"开播权限已暂停\"}");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MobileLiveStudioActivity.class)
                .putExtra("cover_path", "https://img.example/cover.jpg");
        MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) studio.findViewById(R.id.fx_live_title)).setText("Hello");
        studio.findViewById(R.id.fx_live_open).performClick();

        // The server refuses: no live, the page stays, the star is told the server's reason.
        await(() -> "开播权限已暂停".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(MobileLiveStaticCache.isLiving());
        assertTrue(studio.isPrepareShowing());
    }

    @Test
    public void thePreparePagesTagEntryPicksATagThatTheLabelShowsAndTheServerKeeps() throws Exception {
        server.answers.put("/fxservice/star/optionalTag/isGrayStar", "{\"ret\":0,\"data\":{\"isGrayStar\":true}}");
        server.answers.put("/fxservice/star/optionalTag/list", "{\"ret\":0,\"data\":["
                + "{\"tagId\":11,\"tagName\":\"唱歌\",\"type\":0},{\"tagId\":12,\"tagName\":\"跳舞\",\"type\":0}]}");
        server.answers.put("/fxservice/star/optionalTag/submit", "{\"ret\":0}");
        final MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class).setup().get();
        final View tagEntry = studio.findViewById(R.id.fx_prepare_live_optional_tag_layout);
        final TextView label = (TextView) studio.findViewById(R.id.fx_prepare_live_optional_tag_tv);
        // With the optional-tag flag on (MobileLiveStaticCache's own value) and the star in the gray
        // group, the entry shows once the tags are asked for, and "未选" is the label's text before
        // they come: the page has its tags once they are in the cache that the entry hands on.
        await(() -> tagEntry.getVisibility() == View.VISIBLE && MobileLiveStaticCache.getOptionalTags() != null
                && "未选".contentEquals(label.getText()));

        // The entry opens the cover and tag panel (off air: the tag only) after the gray check.
        tagEntry.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "跳舞") != null);
        Dialog panel = ShadowDialog.getLatestDialog();
        resetThrottle();
        find(panel.getWindow().getDecorView(), "跳舞").performClick();
        resetThrottle();
        panel.findViewById(R.id.fx_optional_confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(panel.isShowing());
        assertEquals("跳舞", label.getText().toString());
        // (other requests of the page may follow the tag's, so it is looked up by its path)
        await(() -> String.valueOf(server.requests.get("/fxservice/star/optionalTag/submit")).contains("tagId=12"));
    }

    @Test
    public void theHelperRobotsCoverAuditEntryOpensTheCoversAudit() throws Exception {
        server.answers.put("/platform/star/liveAssistant/getRobotStatus", "{\"openStatus\":1}");
        server.answers.put("/platform/star/liveAssistant/getAssistantEntranceInfo", "{\"data\":{\"list\":["
                + "{\"title\":\"封面审核\",\"requestType\":20,\"status\":\"0\",\"img\":\"https://img.example/cover.jpg\"}]}}");
        MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class).setup().get();
        final View robot = studio.findViewById(R.id.fx_mobile_live_robot_layout);
        // The robot shows when the server says it is open for the star.
        await(() -> robot.getVisibility() == View.VISIBLE);

        // Its logo opens the helper panel with the helper's entries.
        studio.findViewById(R.id.fa_mobilelive_robot_logo).performClick();
        final View[] entry = new View[1];
        await(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            if (shown == null || !shown.isShowing() || shown.findViewById(R.id.fx_live_helper_dialog_fragment) == null) {
                return false;
            }
            View decor = shown.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(780, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 720, 780);
            return (entry[0] = find(decor, "封面审核")) != null;
        });
        Dialog panel = ShadowDialog.getLatestDialog();
        View row = entry[0];
        while (!(row.getTag() instanceof com.zaltatro.fanxing.modul.information.entity.LiveHelperItem)) {
            row = (View) row.getParent();
        }
        // (the rows' throttle counts from the clock's start)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        resetThrottle();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The entry closes the panel and opens the cover's audit, which offers a new cover.
        assertFalse(panel.isShowing());
        Dialog audit = ShadowDialog.getLatestDialog();
        assertTrue(audit.isShowing());
        assertNotNull(audit.findViewById(R.id.fx_live_edit_cover_tv));
    }

    @Test
    public void theTopicEntryStartsATopicThatTheServerTakes() throws Exception {
        server.answers.put("/fx/topic/star/publish", "{}");
        MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // What the interaction panel's topic entry sends.
        studio.handleMessage(android.os.Message.obtain(null, 5202));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog topic = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.fx_start_topic_input) != null) {
                topic = shown;
            }
        }
        assertNotNull(topic);
        View publish = topic.findViewById(R.id.fx_start_topic_publish);
        ((EditText) topic.findViewById(R.id.fx_start_topic_input)).setText("Cats or dogs?");
        ((EditText) topic.findViewById(R.id.fx_start_topic_positive_input)).setText("Cats");
        assertFalse(publish.isEnabled());
        ((EditText) topic.findViewById(R.id.fx_start_topic_negative_input)).setText("Dogs");
        assertTrue(publish.isEnabled());
        publish.performClick();

        final Dialog sent = topic;
        await(() -> !sent.isShowing());
        assertEquals("/fx/topic/star/publish", server.path);
        assertTrue(server.body.contains("optionR=Dogs"));
    }

    @Test
    public void aRefusedTitleWarnsTheStarOnAirWhoseButtonOpensTheCoverAndTagPanel() throws Exception {
        server.answers.put("/mps/mobileLive/beginLive", "{\"status\":1,\"data\":{\"roomId\":8001,\"title\":\"Hello\",\"loginSign\":1}}");
        server.answers.put("/fxservice/star/optionalTag/isGrayStar", "{\"ret\":0,\"data\":{\"isGrayStar\":true}}");
        server.answers.put("/fxservice/star/optionalTag/list", "{\"ret\":0,\"data\":[{\"tagId\":11,\"tagName\":\"唱歌\",\"type\":1,\"childrenList\":[]}]}");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MobileLiveStudioActivity.class)
                .putExtra("cover_path", "https://img.example/cover.jpg");
        MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) studio.findViewById(R.id.fx_live_title)).setText("Hello");
        studio.findViewById(R.id.fx_live_open).performClick();
        await(() -> MobileLiveStaticCache.isLiving());

        // The room's socket says the title was refused.
        com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager.dispatch(8001,
                new com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage(300110,
                        "{\"content\":{\"auditResult\":0,\"slogan\":\"Hello\",\"reason\":\"Too plain\"}}"));
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog warn = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warn.isShowing());
        warn.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        // On air the panel changes the cover and the title as well as the tag.
        await(() -> ShadowDialog.getLatestDialog() != warn && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "唱歌") != null);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertEquals("选择封面标签", ((TextView) panel.findViewById(R.id.fx_optional_rule_title)).getText().toString());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.fx_live_cover_layout).getVisibility());
    }

    @Test
    public void thePanelsAuditBadgeOnAirOpensTheCoversAudit() throws Exception {
        server.answers.put("/mps/mobileLive/beginLive",
                "{\"status\":1,\"data\":{\"roomId\":8001,\"title\":\"Hello\",\"imgPath\":\"https://img.example/cover.jpg\"}}");
        server.answers.put("/fxservice/star/optionalTag/isGrayStar", "{\"ret\":0,\"data\":{\"isGrayStar\":true}}");
        server.answers.put("/fxservice/star/optionalTag/list", "{\"ret\":0,\"data\":[{\"tagId\":11,\"tagName\":\"唱歌\",\"type\":0,\"childrenList\":[]}]}");
        server.answers.put("/platform/star/live/getLiveCoverInfo",
                "{\"data\":{\"auditStatus\":\"0\",\"imgPath\":\"https://img.example/cover.jpg\"}}");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MobileLiveStudioActivity.class)
                .putExtra("cover_path", "https://img.example/cover.jpg");
        MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) studio.findViewById(R.id.fx_live_title)).setText("Hello");
        studio.findViewById(R.id.fx_live_open).performClick();
        await(() -> MobileLiveStaticCache.isLiving());

        // The settings' cover entry on air: the panel shows the cover with its audit state.
        studio.handleMessage(android.os.Message.obtain(null, 12240));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.fx_live_cover_check_status) != null
                && "审核中".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.fx_live_cover_check_status)).getText()));
        TextView badge = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.fx_live_cover_check_status);
        assertEquals("审核中", badge.getText().toString());
        resetThrottle();
        badge.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog audit = ShadowDialog.getLatestDialog();
        assertTrue(audit.isShowing());

        // Its edit entry asks for a new photo, cropped for the cover.
        shadowOf(studio).clearNextStartedActivities();
        audit.findViewById(R.id.fx_live_edit_cover_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(studio).getNextStartedActivityForResult().requestCode);
    }

    /** The audit's countdown runs out while the star looks at it: the cover's new audit state shows. */
    @Test
    public void theAuditsCountdownEndShowsTheCoversNewState() throws Exception {
        MobileLiveStudioActivity studio = Robolectric.buildActivity(MobileLiveStudioActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // What the cover and tag panel's audit badge sends: a cover under audit, half a minute to wait.
        studio.handleMessage(android.os.Message.obtain(null, 12106, new com.google.gson.Gson().fromJson(
                "{\"auditStatus\":\"0\",\"waitSeconds\":30,\"imgPath\":\"https://img.example/cover.jpg\"}",
                com.zaltatro.fanxing.modul.mobilelive.user.entity.StarLiveCoverInfoRobotEntrance.class)));
        shadowOf(Looper.getMainLooper()).idle();
        final Dialog audit = ShadowDialog.getLatestDialog();
        assertTrue(audit.isShowing());
        assertEquals(View.GONE, audit.findViewById(R.id.fx_live_cover_audit_current_pass_tv).getVisibility());

        // At the countdown's end the audit asks again; the cover has passed meanwhile.
        server.answers.put("/platform/star/live/getLiveCoverInfo",
                "{\"data\":{\"auditStatus\":\"1\",\"imgPath\":\"https://img.example/cover.jpg\"}}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        await(() -> audit.findViewById(R.id.fx_live_cover_audit_current_pass_tv).getVisibility() == View.VISIBLE);
    }

    /**
     * On air the star saves a tag whose AI recognition the server opens: the recognition's models download and
     * unzip, the studio starts the tag's detector, the camera's frames (the host's) reach its net as the picture
     * that they show, and its result (the stand-in net finds nothing) comes back to the tag's notice as "not
     * recognized" once the net has run.
     */
    @Test
    public void aSavedTagsAiRecognitionTakesTheCamerasFramesAndItsResultReachesTheTagsNotice() throws Exception {
        // The app's log on (as its debug settings turn it on): the tag's controller logs each update of its notice.
        com.zaltatro.fanxing.allinone.common.base.Logger.setLogEnabled(true);
        ConfigProvider.update(new JSONObject().put("type_three_detect_enable", 1));
        server.answers.put("/mps/mobileLive/beginLive", "{\"status\":1,\"data\":{\"roomId\":8001,\"title\":\"Hello\",\"imgPath\":\"https://img.example/cover.jpg\"}}");
        server.answers.put("/fxservice/star/optionalTag/isGrayStar", "{\"ret\":0,\"data\":{\"isGrayStar\":true}}");
        server.answers.put("/fxservice/star/optionalTag/list", "{\"ret\":0,\"data\":[{\"tagId\":12,\"tagName\":\"DJ\",\"type\":0}]}");
        server.answers.put("/fxservice/star/optionalTag/submit", "{\"ret\":0}");
        server.answers.put("/fxservice/star/optionalTag/aiDiscern/status", "{\"ret\":0,\"data\":[{\"open\":1,\"aiDiscernType\":3}]}");
        server.answers.put("/fxservice/star/optionalTag/aiDiscern/model", "{\"ret\":0,\"data\":{\"fileUrl\":\""
                + System.getProperty(com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent.BASE_ADDRESS_PROPERTY) + "/m/tag_ai.zip\"}}");
        java.io.ByteArrayOutputStream archive = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(archive)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("DJ_Recog.KGmodel"));
            zip.write(new byte[16]);
        }
        server.files.put("/m/tag_ai.zip", archive.toByteArray());
        java.io.File dir = com.zaltatro.fanxing.allinone.common.utils.FileStorage.getDir(
                org.robolectric.RuntimeEnvironment.getApplication(), "tag_ai_recognize_dir");
        com.zaltatro.fanxing.start.HostServices.install(org.robolectric.RuntimeEnvironment.getApplication());
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MobileLiveStudioActivity.class)
                .putExtra("cover_path", "https://img.example/cover.jpg");
        org.robolectric.android.controller.ActivityController<MobileLiveStudioActivity> controller =
                Robolectric.buildActivity(MobileLiveStudioActivity.class, intent).setup();
        MobileLiveStudioActivity studio = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) studio.findViewById(R.id.fx_live_title)).setText("Hello");
        studio.findViewById(R.id.fx_live_open).performClick();
        await(() -> MobileLiveStaticCache.isLiving());

        // The settings' cover entry on air: the star picks the tag, a cover for it (the upload page's answer)
        // and saves them.
        studio.handleMessage(android.os.Message.obtain(null, 12240));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "DJ") != null);
        Dialog panel = ShadowDialog.getLatestDialog();
        resetThrottle();
        find(panel.getWindow().getDecorView(), "DJ").performClick();
        studio.onActivityResult(64, Activity.RESULT_OK, new Intent().setData(Uri.parse("https://img.example/dj.jpg")));
        resetThrottle();
        panel.findViewById(R.id.fx_optional_confirm_btn).performClick();
        await(() -> server.requests.containsKey("/fxservice/star/optionalTag/aiDiscern/model")
                && new java.io.File(dir, "DJ_Recog.KGmodel").exists());

        // The camera's frames go to the DJ detector; after its net has run, its result comes back to the tag's notice.
        await(() -> logAfter("StarOptionalTagController", "updateOptionalTag", logAfter("DJ", "Start Infer!!!!", 0)) >= 0);
        // The host's camera hands plain NV21 frames (all zero), (0, 135, 0) in RGB: the net's input holds that
        // picture, each channel as the detector normalises it ((value - mean) * scale).
        Object dj = org.robolectric.util.ReflectionHelpers.getField(((android.support.v4.util.SparseArrayCompat<?>)
                org.robolectric.util.ReflectionHelpers.getField(com.zaltatro.fanxing.allinone.base.detection.DetectionManager
                        .getInstance(), "detectors")).get(3), "engine");
        float[] input = org.robolectric.util.ReflectionHelpers.<com.privoZo.android.engine.MNNNetInstance.Session.Tensor>getField(
                dj, "mDJInputTensor").getFloatData();
        assertEquals(3 * 224 * 224, input.length);
        assertEquals((0 - 121.890f) * 0.016408237f, input[0], 1e-4f);
        assertEquals((135 - 115.515f) * 0.016830767f, input[224 * 224], 1e-4f);
        Object tags = org.robolectric.util.ReflectionHelpers.getField(studio, "tagController");
        Object notice = org.robolectric.util.ReflectionHelpers.getField(tags, "noticeView");
        assertEquals(12, ((com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.StarOptionalTagEntity)
                org.robolectric.util.ReflectionHelpers.getField(notice, "currentTag")).tagId);
        assertFalse((Boolean) org.robolectric.util.ReflectionHelpers.getField(notice, "tagRecognized"));
        controller.pause().stop().destroy();
        com.liulishuo.filedownloader.FileDownloader.getImpl().unBindService();
        com.zaltatro.fanxing.allinone.common.utils.io.FileHelper.deleteDir(dir.getAbsolutePath());
    }

    /** Where the log line of the tag and text is, at or after from (-1: none, or from is -1). */
    private static int logAfter(String tag, String text, int from) {
        List<org.robolectric.shadows.ShadowLog.LogItem> logs = org.robolectric.shadows.ShadowLog.getLogs();
        for (int i = from; i >= 0 && i < logs.size(); i++) {
            if (tag.equals(logs.get(i).tag) && text.equals(logs.get(i).msg)) {
                return i;
            }
        }
        return -1;
    }
}

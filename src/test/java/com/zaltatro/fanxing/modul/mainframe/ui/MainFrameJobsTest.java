/*
 * Drives the main frame activity under Robolectric against a local server that returns canned JSON
 * for each request path, and checks which page each user action starts and with which extras. Each
 * test puts its answers before start() builds the main frame and idles it. An action is then
 * performed, and nextStarted() idles the main looper until an activity start is recorded. Text
 * lookup and the throttle reset come from MainFramePagesTest. Tests share static state (the tap
 * throttle, the push dispatcher's handler, the mini-program directory), so setUp zeroes the
 * throttle and the mini-program test undoes its installs in a finally block.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.famp.ui.FAMPFullScreenActivity;
import com.zaltatro.fanxing.allinone.base.famp.ui.entity.MPSimpleEntity;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.FAWebView;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.watch.miniprogram.asset.MiniProgramAssetStore;
import com.zaltatro.fanxing.allinone.base.push.service.PushIntentDispatcher;
import com.zaltatro.fanxing.allinone.common.cache.DataCache;
import com.zaltatro.fanxing.allinone.common.utils.io.FileHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.positiveenergy.entity.TitleMoreEntity;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.shortvideo.topiccollection.ui.TopicCollectionActivity;
import com.zaltatro.fanxing.splash.ui.CheckPermissionActivity;
import com.zaltatro.fanxing.start.HostServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the main frame that a new user runs from the app's start: entering a room of the home
 * list, the bottom tabs' labels, a clicked push.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFrameJobsTest {

    /**
     * A fresh server for each test; each test adds path-keyed answers to it before it starts the
     * main frame, so the first requests already see them.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // The server is rooted at "/", so request paths such as "/mfanxing-home/live/hot/list" are
        // matched as written in the answers map.
        server = new LocalServer("/");
        // A generic status-1 envelope with empty data, set before any path-specific answers are
        // added.
        server.answer = "{\"status\":1,\"data\":{}}";
        // The tap throttle's timestamp is static and survives from the previous test, so it is
        // zeroed here; otherwise the first click in this test could be dropped as too soon after
        // an earlier one.
        MainFramePagesTest.resetThrottle();
    }

    @After
    public void tearDown() {
        // Stops the server so the next test's server can start without a clash.
        server.stop();
    }

    private static MainFrameActivity start() {
        // setup() runs create, start and resume, so the home fragment's views exist when this
        // returns.
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        // One second of looper time lets posted and delayed startup work run, including delivering
        // the first server answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return frame;
    }

    /**
     * Takes a Context rather than an Activity because some starts are recorded on the Application,
     * not on the activity. Any context other than an Activity or an Application fails the cast.
     */
    private static Intent nextStarted(Context frame) {
        Intent intent = null;
        // The 10 s limit is wall-clock time, because answers arrive from the server's threads.
        // Each round also advances the looper by 100 ms of virtual time.
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity consumes the start it returns, so a later call sees the start
            // after it.
            intent = frame instanceof Activity ? shadowOf((Activity) frame).getNextStartedActivity()
                    : shadowOf((android.app.Application) frame).getNextStartedActivity();
        }
        // Fails the test rather than returning null when nothing started within the limit.
        assertTrue("no page was started", intent != null);
        return intent;
    }

    @Test
    public void aTapOnTheHomeListsSecondRoomEntersThatMobileRoom() throws Exception {
        // status 2: the star is live from the phone.
        server.answers.put("/mfanxing-home/live/hot/list", "{\"hasNextPage\":0,\"list\":["
                + "{\"roomId\":1001,\"kugouId\":2001,\"userId\":3,\"nickName\":\"first\",\"status\":1},"
                + "{\"roomId\":1002,\"kugouId\":2002,\"userId\":4,\"nickName\":\"second\",\"status\":2}]}");
        // liveType 2 in the enter info keeps the tap on the mobile-room path, which the intent's
        // MOBILE room type then confirms.
        server.answers.put("/mfx-rt-show/mo/room/enterInfo", "{\"liveType\":2}");
        MainFrameActivity frame = start();

        // Takes the first fragment to be the home list; the test relies on that order.
        View home = frame.getSupportFragmentManager().getFragments().get(0).getView();
        MainFramePagesTest.awaitText("second", home);
        // The title TextView's parent is the tile that holds the click listener and the mobile
        // badge.
        View tile = (View) MainFramePagesTest.find(home, "second").getParent();
        assertTrue("the mobile room is not marked", tile.findViewById(R.id.fx_main_live_item_mobile).isShown());
        View first = (View) MainFramePagesTest.find(home, "first").getParent();
        assertTrue("a PC room is marked as mobile", !first.findViewById(R.id.fx_main_live_item_mobile).isShown());
        // The home list's current room (1002) is expected to be stored in DataCache under
        // "MOBILE_LIVE_ROOM".
        tile.performClick();

        Intent intent = nextStarted(frame);
        assertEquals(FALiveRoomInOneActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1002", intent.getStringExtra("KEY_ROOMID"));
        assertEquals(LiveRoomType.MOBILE, intent.getSerializableExtra("KEY_LIVE_ROOM_TYPE"));
        MobileLiveRoomListEntity rooms = (MobileLiveRoomListEntity) DataCache.get("MOBILE_LIVE_ROOM");
        assertEquals(1002, rooms.getCurrent().getRoomId());
    }

    /** A room whose enter info holds only its star (live type 1) is entered as the star's room, found by the star's user id. */
    @Test
    public void aTapOnARoomThatIsNotLiveHereEntersTheStarsRoom() throws Exception {
        server.answers.put("/mfanxing-home/live/hot/list", "{\"hasNextPage\":0,\"list\":["
                + "{\"roomId\":1001,\"kugouId\":2001,\"userId\":3,\"nickName\":\"first\",\"status\":1}]}");
        // The star's userId 3 leads to the guest-info request below.
        server.answers.put("/mfx-rt-show/mo/room/enterInfo", "{\"liveType\":1,\"normalRoomInfo\":{\"userId\":3}}");
        // The guest info supplies kugouId 2001, which the room intent must carry as KEY_KUGOUID.
        server.answers.put("/mfx/user/guest/info", "{\"userId\":3,\"kugouId\":2001,\"roomId\":1001,\"nickName\":\"first\"}");
        MainFrameActivity frame = start();

        View home = frame.getSupportFragmentManager().getFragments().get(0).getView();
        MainFramePagesTest.awaitText("first", home);
        ((View) MainFramePagesTest.find(home, "first").getParent()).performClick();

        Intent intent = nextStarted(frame);
        assertEquals(FALiveRoomInOneActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1001", intent.getStringExtra("KEY_ROOMID"));
        // The default 0 makes a missing kugou id fail the comparison with 2001.
        assertEquals(2001L, intent.getLongExtra("KEY_KUGOUID", 0));
    }

    /** A live-room column's "more" (HomeListFragment.onTitleMoreClick) lists the column's stars page by page; a star enters its room. */
    @Test
    public void aColumnsMorePageListsItsStarsAndATapEntersTheRoom() throws Exception {
        // hasNext 0 gives a single page, so the one star is the whole list.
        server.answers.put("/mfanxing-home/cdn/pe/star/more", "{\"hasNext\":0,\"list\":["
                + "{\"roomId\":1003,\"kugouId\":2003,\"userId\":5,\"nickName\":\"kind star\",\"status\":2}]}");
        server.answers.put("/mfx-rt-show/mo/room/enterInfo", "{\"liveType\":2}");
        // The live-room type takes no column id, so an empty one is passed.
        Activity page = openColumnMore(TitleMoreEntity.TYPE_LIVE_ROOM, "");
        View root = page.getWindow().getDecorView();
        MainFramePagesTest.awaitText("kind star", root);
        MainFramePagesTest.find(root, "kind star").performClick();

        // The start is read from the column page, not from the main frame, because the tap happens
        // inside that page.
        Intent intent = nextStarted(page);
        assertEquals(FALiveRoomInOneActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1003", intent.getStringExtra("KEY_ROOMID"));
    }

    /** An offline-content column's "more" asks for the column's videos by its id. */
    @Test
    public void anOfflineContentColumnsMorePageListsItsVideos() throws Exception {
        server.answers.put("/mfanxing-home/cdn/pe/content/more", "{\"hasNext\":0,\"list\":["
                + "{\"videoId\":\"v1\",\"title\":\"Clean river\"}]}");
        // "c7" is the column id that the request to the server must carry.
        Activity page = openColumnMore(TitleMoreEntity.TYPE_OFFLINE_CONTENT, "c7");

        MainFramePagesTest.awaitText("Clean river", page.getWindow().getDecorView());
        // Checks only that "c7" appears somewhere in the recorded queries, not which parameter
        // holds it.
        assertTrue("the column was not asked for: " + server.queries, server.queries.toString().contains("c7"));
    }

    /** The page that the home list's column "more" opens, as HomeListFragment.onTitleMoreClick opens it. */
    private Activity openColumnMore(int type, String columnId) throws Exception {
        MainFrameActivity frame = start();
        // Drops the starts that the main frame made while launching, so nextStarted returns the
        // container started below.
        shadowOf(frame).clearNextStartedActivities();
        TitleMoreEntity column = new TitleMoreEntity();
        column.colomnTitle = "Good deeds";
        column.colomnId = columnId;
        column.type = type;
        // The bundle keys name the fragment class to host, the title and the parcelled column. The
        // container page reads these to build ColumnMoreFragment.
        Bundle args = new Bundle();
        args.putString("extra_fragment", ColumnMoreFragment.class.getName());
        args.putString("extra_title", column.colomnTitle);
        args.putParcelable("key_params_colomn_object", column);
        AccountJumpHelper.openContainer(frame, args);
        Intent open = nextStarted(frame);
        // The container class is taken from the started Intent by name, and the page is built with
        // that same Intent, so it sees the arguments. asSubclass fails if the named class is not
        // an Activity.
        return Robolectric.buildActivity(Class.forName(open.getComponent().getClassName())
                .asSubclass(Activity.class), open).setup().get();
    }

    @Test
    public void theHomeJoyMenuButtonOpensItsEntry() {
        // With a single h5 entry, the button is expected to open that entry's page directly, with
        // no list in between.
        server.answers.put("/mfx/liveroom/joyMenu", "{\"status\":1,\"data\":{\"list\":[{\"title\":\"Games\","
                + "\"type\":\"h5\",\"code\":\"https://games.example/hall\"}]}}");
        MainFrameActivity frame = start();
        shadowOf(frame).clearNextStartedActivities();

        joyMenuButton(frame).performClick();

        Intent intent = nextStarted(frame);
        // toUri(0) flattens the intent with its data and extras, so the entry's address is found
        // wherever the page carries it.
        assertTrue("the entry's page was not opened: " + intent, intent.toUri(0).contains("games.example"));
    }

    @Test
    public void theHomeJoyMenusThreeEntriesFanOutAndATapOpensOne() throws Exception {
        // Three entries make the button show them in a dialog instead of opening one directly.
        server.answers.put("/mfx/liveroom/joyMenu", "{\"status\":1,\"data\":{\"list\":["
                + "{\"title\":\"Games\",\"type\":\"h5\",\"code\":\"https://games.example/hall\"},"
                + "{\"title\":\"Quiz\",\"type\":\"h5\",\"code\":\"https://quiz.example/start\"},"
                + "{\"title\":\"Draw\",\"type\":\"h5\",\"code\":\"https://draw.example/board\"}]}}");
        MainFrameActivity frame = start();
        shadowOf(frame).clearNextStartedActivities();

        joyMenuButton(frame).performClick();
        // The fanned-out entries are the latest dialog's content.
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Waits for "Draw", the third entry, so the whole list has been bound before a tap.
        MainFramePagesTest.awaitText("Draw", popup);
        // The button tap has just stamped the throttle; zeroing it lets the tap on an entry right
        // after count.
        MainFramePagesTest.resetThrottle();
        ((View) MainFramePagesTest.find(popup, "Quiz").getParent()).performClick();

        Intent intent = nextStarted(frame);
        assertTrue("the tapped entry's page was not opened: " + intent, intent.toUri(0).contains("quiz.example"));
        // One more second lets the dialog's fold-up finish before its state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("the entries did not fold up", !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A mini-program entry asks the server for the mini program, downloads and unpacks its package
     * (the library's download service bound as Android binds it) and then opens it in the mini-program
     * container on its main file, full screen as the entry asks for user mode.
     */
    @Test
    public void theHomeJoyMenusMiniProgramEntryDownloadsItAndOpensItInTheContainer() throws Exception {
        // Type "mp" makes the code "mp7" a mini-program app id rather than an address.
        server.answers.put("/mfx/liveroom/joyMenu", "{\"status\":1,\"data\":{\"list\":[{\"title\":\"Guess\","
                + "\"type\":\"mp\",\"code\":\"mp7\"}]}}");
        // The download address is built from the base-address system property, so the package
        // download also reaches the local server, at /mp/mp7.zip.
        server.answers.put("/fxservice/miniprogram/inner/interact/v3/appDetail", "{\"status\":1,\"data\":{\"appId\":\"mp7\",\"appName\":"
                + "\"Guess game\",\"versionId\":3,\"downloadUrl\":\"" + System.getProperty(RequestAgent.BASE_ADDRESS_PROPERTY) + "/mp/mp7.zip\"}}");
        // Builds an in-memory zip with the single entry m/views/index.html. Closing the stream in
        // try-with-resources writes the central directory before the bytes are served.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("m/views/index.html"));
            out.write("<html>Guess</html>".getBytes("UTF-8"));
        }
        server.files.put("/mp/mp7.zip", zip.toByteArray());
        // The expected unpacked main file: the zip's path under the mini-program directory for
        // "mp7".
        File main = new File(MiniProgramAssetStore.getInstance().getMpDir("mp7"), "m/views/index.html");
        // The host services are installed before the main frame starts and are uninstalled in the
        // finally block.
        HostServices.install(RuntimeEnvironment.getApplication());
        ActivityController<FAMPFullScreenActivity> page = null;
        try {
            MainFrameActivity frame = start();

            joyMenuButton(frame).performClick();

            // This start is recorded on the Application, not on the main frame, so nextStarted
            // polls the application.
            Intent intent = nextStarted(RuntimeEnvironment.getApplication());
            assertEquals(FAMPFullScreenActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("mp7", intent.getStringExtra("selectedAppId"));
            assertTrue(server.requests.get("/fxservice/miniprogram/inner/interact/v3/appDetail").contains("appId=mp7"));
            // Proves that the package was downloaded and unpacked before the container was
            // started.
            assertEquals("<html>Guess</html>", new String(Files.readAllBytes(main.toPath()), "UTF-8"));
            assertEquals("Guess game", ((MPSimpleEntity) intent.getSerializableExtra("appInfo")).appName);
            page = Robolectric.buildActivity(FAMPFullScreenActivity.class, intent).setup();
            // The container's content root holds a layout whose first child is the FAWebView; the
            // test relies on this nesting.
            FAWebView web = (FAWebView) ((ViewGroup) ((ViewGroup) page.get().findViewById(android.R.id.content))
                    .getChildAt(0)).getChildAt(0);
            // The page is loaded from the unpacked file as a file: URI, not from the network.
            assertEquals(Uri.fromFile(main).toString(), shadowOf((WebView) web.getWebView()).getLastLoadedUrl());
        } finally {
            if (page != null) {
                // Runs the remaining lifecycle so the container releases its web view before the
                // next test.
                page.pause().stop().destroy();
            }
            // Unbinds the downloader's service, so the next test does not inherit the binding.
            FileDownloader.getImpl().unBindService();
            HostServices.uninstall();
            // Deletes the unpacked package, so a later run must download it again.
            FileHelper.deleteDir(MiniProgramAssetStore.getInstance().getMpDir("mp7").getAbsolutePath());
        }
    }

    /**
     * Looks up the button on the first fragment, taken to be home. It waits up to 10 s wall-clock
     * time, idling the looper, until the button is shown, and fails the test if it is never shown.
     */
    private static View joyMenuButton(MainFrameActivity frame) {
        View home = frame.getSupportFragmentManager().getFragments().get(0).getView();
        View button = home.findViewById(R.id.fx_main_joymenu_iv);
        long end = System.currentTimeMillis() + 10000;
        while (!button.isShown() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("the joy menu button is not shown", button.isShown());
        return button;
    }

    @Test
    public void theBottomTabsShowTheirLabels() {
        MainFrameActivity frame = start();

        // The label is read from the mine tab's inner fa_tab_text view, and is compared with the
        // string resource rather than a literal.
        TextView mine = frame.findViewById(R.id.main_bottom_tab_mine).findViewById(R.id.fa_tab_text);
        assertEquals(frame.getString(R.string.fx_main_tab_me), mine.getText().toString());
    }

    @Test
    public void aTopicPushOpensTheTopicCollectionWithItsVideos() {
        // The typed callbacks read the whole answer as the entity.
        server.answers.put("/mfx-shortvideo/topic/detail", "{\"id\":\"T1\",\"title\":\"Summer songs\"}");
        server.answers.put("/mfx-shortvideo/topic/detail/videos", "{\"hasNext\":false,"
                + "\"list\":[{\"id\":\"v1\",\"title\":\"Beach clip\"}]}");
        MainFrameActivity frame = start();
        shadowOf(frame).clearNextStartedActivities();

        // The push URI carries the action and the topic id (T1) as query parameters, which
        // handleNotifyDetail dispatches from the main frame.
        PushIntentDispatcher.handleNotifyDetail(frame, new Intent(Intent.ACTION_VIEW, Uri.parse(
                "customscheme://com.zaltatro.fanxing/notify_detail?extra_action=action_open_sv_topic&key_sv_topic_id=T1")));
        Intent intent = nextStarted(frame);
        assertEquals(TopicCollectionActivity.class.getName(), intent.getComponent().getClassName());

        // The started Intent is replayed into a real TopicCollectionActivity, so the page's own
        // requests fetch the title and videos.
        TopicCollectionActivity page = Robolectric.buildActivity(TopicCollectionActivity.class, intent).setup().get();
        MainFramePagesTest.awaitText("Summer songs", page.getWindow().getDecorView());
        MainFramePagesTest.awaitText("Beach clip", page.getWindow().getDecorView());
    }

    /** A random-room push names no room list: the router enters a random room without one. */
    @Test
    public void aRandomRoomPushEntersARandomLiveRoom() {
        MainFrameActivity frame = start();
        shadowOf(frame).clearNextStartedActivities();

        PushIntentDispatcher.handleNotifyDetail(frame, new Intent(Intent.ACTION_VIEW, Uri.parse(
                "customscheme://com.zaltatro.fanxing/notify_detail?extra_action=action_open_random_liveroom")));
        Intent intent = nextStarted(frame);
        assertEquals(FALiveRoomInOneActivity.class.getName(), intent.getComponent().getClassName());
        // The default false makes a missing flag fail.
        assertTrue(intent.getBooleanExtra("KEY_IS_RANDOM_LIVE", false));
    }

    @Test
    public void aNotifyDetailLinkThroughTheLauncherOpensThePageItNames() {
        // A page that an earlier main frame registered is gone.
        PushIntentDispatcher.setHandler(null, null);
        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("customscheme://com.zaltatro.fanxing/notify_detail"
                + "?extra_action=action_open_h5&KEY_H5_URL=" + Uri.encode("https://h5.example/page")));
        // The launcher is built with the push Intent, as if the app had been opened from the push
        // link.
        CheckPermissionActivity launcher = Robolectric.buildActivity(CheckPermissionActivity.class, push).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The privacy notice must be agreed before the launcher goes on to start the main frame.
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_notice_dialog_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainFrameActivity.class.getName(), main.getComponent().getClassName());

        // The main frame gets the launcher's Intent, which must carry the push through so the H5
        // page opens after startup.
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class, main).setup().get();
        Intent intent = nextStarted(frame);
        assertTrue("the push's page was not opened: " + intent, intent.toUri(0).contains("h5.example"));
    }

    @Test
    public void aSongSquareAwardingPushWithoutAnIdLeavesTheHomeAndOneWithAnIdOpensIt() {
        MainFrameActivity frame = start();
        shadowOf(frame).clearNextStartedActivities();

        PushIntentDispatcher.handleNotifyDetail(frame, new Intent(Intent.ACTION_VIEW, Uri.parse(
                "customscheme://com.zaltatro.fanxing/notify_detail?extra_action=action_open_song_square_awarding")));
        // Without awardingId, nothing is started and the frame stays open; one second is enough
        // time for a start to be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(!frame.isFinishing() && shadowOf(frame).getNextStartedActivity() == null);

        PushIntentDispatcher.handleNotifyDetail(frame, new Intent(Intent.ACTION_VIEW, Uri.parse(
                "customscheme://com.zaltatro.fanxing/notify_detail?extra_action=action_open_song_square_awarding&awardingId=7")));
        // The id "7" from the query reaches the page as the long extra_data_id; the default 0
        // makes a missing extra fail.
        assertEquals(7L, nextStarted(frame).getLongExtra("extra_data_id", 0L));
    }
}

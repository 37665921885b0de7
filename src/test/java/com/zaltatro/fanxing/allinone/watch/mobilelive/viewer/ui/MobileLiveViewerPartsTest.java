package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.core.modul.browser.helper2.JavascriptMessageHelper;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A mobile room of a list opens, through the room router, in the live room page, which creates the
 * viewer's parts of a mobile room over the room's layout.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileLiveViewerPartsTest {
    private LocalServer server;
    private ActivityController<FALiveRoomInOneActivity> room;
    private String widgetUrl;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        widgetUrl = RoomHangActDelegate.widgetUrl;
        server.answer = "{\"liveType\":2,\"mobileLiveRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        ConfigProvider.update(new JSONObject().put("fx_self_portrait_h5_url", "http://localhost/portrait.html"));
    }

    @After
    public void tearDown() {
        if (room != null && !room.get().isDestroyed()) {
            room.pause().stop().destroy();
        }
        server.stop();
        RoomHangActDelegate.widgetUrl = widgetUrl;
        ConfigProvider.clear();
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
        clearFileRoots();
    }

    /** FileProvider keeps its roots across tests, and each test has its own files folder. */
    private static void clearFileRoots() {
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** Enters the mobile room through the router from a list page and opens the page it starts. */
    private FALiveRoomInOneActivity enterMobileRoom(int roomId) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        FALiveRoomRouter.obtain().setLiveRoomType(true)
                .setLiveRoomListEntity(LiveRoomEntityHelper.create(2002L, roomId, "", "star")).setRefer(2103).enter(list);
        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull("the room page was not started", intent);
        room = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
        return room.get();
    }

    private static View idleUntilFound(Activity page, int id) {
        long end = System.currentTimeMillis() + 10000;
        while (page.findViewById(id) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page.findViewById(id);
    }

    /** Idles until the web view has been given a page to load. */
    private static void idleUntilLoaded(WebView inner) {
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(inner).getLastLoadedUrl() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A prompt's result for a web chrome client's onJsPrompt, its answers going nowhere. */
    private static JsPromptResult newPromptResult() throws ClassNotFoundException {
        Class<?> receiverType = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object receiver = Proxy.newProxyInstance(MobileLiveViewerPartsTest.class.getClassLoader(),
                new Class<?>[]{receiverType}, (proxy, method, args) -> null);
        return ReflectionHelpers.callConstructor(JsPromptResult.class,
                ReflectionHelpers.ClassParameter.from(receiverType, receiver));
    }

    /**
     * Once the room is entered, the self-portrait pendant asks which portraits the star's room
     * shows; with some, it loads its page (marked as the viewer's first time) into its web view.
     */
    @Test
    public void theSelfPortraitPendantLoadsItsPageWhenTheRoomShowsPortraits() {
        server.answers.put("/mfx/selfportrait/showList", "{\"content\":{\"list\":[{\"portraitId\":5}]}}");
        FALiveRoomInOneActivity page = enterMobileRoom(1002);

        FAWebView webView = (FAWebView) idleUntilFound(page, R.id.self_portrait_web_view);
        assertNotNull("the pendant's page was not loaded", webView);
        assertTrue(server.queries.toString(), server.queries.stream().anyMatch(q -> q.contains("isFirstEnter=1")));
        String url = shadowOf((android.webkit.WebView) webView.getInnerView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://localhost/portrait.html") && url.contains("isFirstTime=1"));
        assertEquals(View.GONE, page.findViewById(R.id.self_portrait_layout).getVisibility());
    }

    /** A room that shows no portraits leaves the pendant out. */
    @Test
    public void noPendantWhenTheRoomShowsNoPortraits() {
        server.answers.put("/mfx/selfportrait/showList", "{\"content\":{\"list\":[]}}");
        FALiveRoomInOneActivity page = enterMobileRoom(1002);

        long end = System.currentTimeMillis() + 3000;
        while (server.queries.stream().noneMatch(q -> q.contains("isFirstEnter=")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.queries.toString(), server.queries.stream().anyMatch(q -> q.contains("isFirstEnter=")));
        assertNull(page.findViewById(R.id.self_portrait_web_view));
    }

    /**
     * Once the room is entered, the hang-out activity widget loads its page (the configured widget
     * address with the app's parameters); it stays hidden until the page says it shows (its 2401).
     */
    @Test
    public void theHangOutWidgetLoadsItsPageAndShowsWhenThePageSaysSo() throws Exception {
        // The widget's address, which the class reads from the configuration as it loads.
        RoomHangActDelegate.widgetUrl = "http://localhost/widget.html";
        FALiveRoomInOneActivity page = enterMobileRoom(1002);
        FAWebView widget = (FAWebView) page.findViewById(R.id.fa_mobile_live_hang_act_web_view);
        WebView inner = (WebView) widget.getInnerView();
        idleUntilLoaded(inner);
        String url = shadowOf(inner).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://localhost/widget.html?") && url.contains("appId="));
        assertEquals(0f, widget.getAlpha(), 0f);

        JsPromptResult result = newPromptResult();
        assertTrue(shadowOf(inner).getWebChromeClient().onJsPrompt(inner, url,
                "fanxing2://send.message/?{\"cmd\":2401}", "", result));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, widget.getAlpha(), 0f);
        assertEquals(View.VISIBLE, widget.getVisibility());
    }

    /** A page on another host that the widget has gone to prompts the same 2401: the widget stays hidden. */
    @Test
    public void theHangOutWidgetTakesNoPromptFromAPageOfAnotherHost() throws Exception {
        RoomHangActDelegate.widgetUrl = "http://localhost/widget.html";
        FALiveRoomInOneActivity page = enterMobileRoom(1002);
        FAWebView widget = (FAWebView) page.findViewById(R.id.fa_mobile_live_hang_act_web_view);
        WebView inner = (WebView) widget.getInnerView();
        idleUntilLoaded(inner);
        JsPromptResult result = newPromptResult();
        shadowOf(inner).getWebChromeClient().onJsPrompt(inner, "http://outside.example/page.html",
                "fanxing2://send.message/?{\"cmd\":2401}", "", result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, widget.getAlpha(), 0f);
    }

    /**
     * The widget's page calls the app (on its bridge thread) with a command that carries no data
     * (a 10118 with no payload): nothing is sent on, and the widget goes on: its 2401 still shows it.
     */
    @Test
    public void theHangOutWidgetTakesACommandWithNoData() throws Exception {
        RoomHangActDelegate.widgetUrl = "http://localhost/widget.html";
        FALiveRoomInOneActivity page = enterMobileRoom(1002);
        FAWebView widget = (FAWebView) page.findViewById(R.id.fa_mobile_live_hang_act_web_view);
        WebView inner = (WebView) widget.getInnerView();
        idleUntilLoaded(inner);
        final JavascriptMessageHelper.JavaWebExternal external =
                (JavascriptMessageHelper.JavaWebExternal) shadowOf(inner).getJavascriptInterface("external");
        for (final String json : new String[]{"{\"cmd\":10118}", "{\"cmd\":2401}"}) {
            Thread bridge = new Thread(() -> external.callFanxing(json));
            bridge.start();
            bridge.join();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1f, widget.getAlpha(), 0f);
        assertEquals(View.VISIBLE, widget.getVisibility());
    }

    /** The widget's page asks for a camera photo (10160); once taken, its callback gets the photo as a list. */
    @Test
    public void theHangOutWidgetsPageGetsTheCameraPhotoAsAList() throws Exception {
        clearFileRoots();
        RoomHangActDelegate.widgetUrl = "http://localhost/widget.html";
        FALiveRoomInOneActivity page = enterMobileRoom(1002);
        WebView inner = (WebView) ((FAWebView) page.findViewById(R.id.fa_mobile_live_hang_act_web_view)).getInnerView();
        idleUntilLoaded(inner);
        JavascriptMessageHelper.JavaWebExternal external =
                (JavascriptMessageHelper.JavaWebExternal) shadowOf(inner).getJavascriptInterface("external");
        external.callFanxing("{\"cmd\":10160,\"callback\":\"onPhoto\",\"jsonStr\":{\"sourceType\":\"camera\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        File photo = new File(TakingUserImageUtil.getTempImagePath());
        new FileOutputStream(photo).close();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        String script = shadowOf(inner).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("window.onPhoto("));
        JSONObject answer = new JSONObject(script.substring("window.onPhoto(".length(), script.length() - 1));
        assertEquals(0, answer.getInt("code"));
        assertEquals(android.net.Uri.fromFile(photo).toString(), new JSONArray(answer.getString("localIds")).getString(0));
    }

    /**
     * The room's chat: a chat line that the room's socket brings (501) shows in the chat list as
     * "sender : text"; a line of another room does not.
     */
    @Test
    public void theChatListShowsTheRoomsChatLines() {
        FALiveRoomInOneActivity page = enterMobileRoom(1002);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.fa_mobile_chat_list);
        assertNotNull("the chat list is not on the room", list);
        long end = System.currentTimeMillis() + 10000;
        while (LiveRoomConfig.getRoomId() != 1002 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        int before = list.getAdapter().getItemCount();

        SocketManager.dispatch(1002, new SocketMessage(501, "{\"cmd\":501,\"roomid\":\"1002\","
                + "\"content\":{\"chatmsg\":\"hello star\",\"sendername\":\"fan\",\"senderkugouid\":77}}"));
        SocketManager.dispatch(1002, new SocketMessage(501, "{\"cmd\":501,\"roomid\":\"9\","
                + "\"content\":{\"chatmsg\":\"elsewhere\",\"sendername\":\"other\"}}"));
        end = System.currentTimeMillis() + 5000;
        while (list.getAdapter().getItemCount() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(before + 1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        TextView row = list.findViewHolderForAdapterPosition(before).itemView
                .findViewById(R.id.fa_id_mobile_live_chat_item_content);
        assertEquals("fan : hello star", row.getText().toString());
    }

    /**
     * A topic vote of the room's star (302378) shows in the chat list as its vote row, with the
     * vote's text and question; a vote of another star does not.
     */
    @Test
    public void theChatListShowsTheStarsTopicVoteAsItsVoteRow() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"roomId\":1002,\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        FALiveRoomInOneActivity page = enterMobileRoom(1002);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.fa_mobile_chat_list);
        long end = System.currentTimeMillis() + 10000;
        while (LiveRoomConfig.getRoomId() != 1002 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        int before = list.getAdapter().getItemCount();

        SocketManager.dispatch(1002, new SocketMessage(302378, "{\"cmd\":302378,\"roomid\":\"1002\","
                + "\"content\":{\"msg\":\"fan voted\",\"question\":\"which song\",\"starKugouId\":2002}}"));
        SocketManager.dispatch(1002, new SocketMessage(302378, "{\"cmd\":302378,\"roomid\":\"1002\","
                + "\"content\":{\"msg\":\"elsewhere\",\"starKugouId\":9}}"));
        end = System.currentTimeMillis() + 5000;
        while (list.getAdapter().getItemCount() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(before + 1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View row = list.findViewHolderForAdapterPosition(before).itemView;
        assertEquals("fan voted", ((TextView) row.findViewById(R.id.vote_msg_tv)).getText().toString());
        assertEquals("投票：which song", ((TextView) row.findViewById(R.id.vote_question_tv)).getText().toString());
    }

    /**
     * A gift-success push of the room (305302) shows in the chat list as its row, the push's text
     * with the hongbao button after it; the button opens the room's hongbao, its new year gift
     * dialog, which asks for the activity's gift.
     */
    @Test
    public void aGiftSuccessRowsHongbaoButtonOpensTheRoomsGiftDialog() throws Exception {
        FALiveRoomInOneActivity page = enterMobileRoom(1002);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.fa_mobile_chat_list);
        long end = System.currentTimeMillis() + 10000;
        while (LiveRoomConfig.getRoomId() != 1002 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        int before = list.getAdapter().getItemCount();

        SocketManager.dispatch(1002, new SocketMessage(305302, "{\"cmd\":305302,\"roomid\":\"1002\","
                + "\"content\":{\"msg\":\"fan sent a lantern \",\"buttonMsg\":\"Grab\",\"roomId\":1002,\"starKugouId\":2002}}"));
        end = System.currentTimeMillis() + 5000;
        while (list.getAdapter().getItemCount() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        assertEquals(before + 1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        TextView row = list.findViewHolderForAdapterPosition(before).itemView.findViewById(R.id.send_gift_suc_content);
        assertEquals("fan sent a lantern Grab", row.getText().toString());

        java.lang.reflect.Field lastTap = com.zaltatro.fanxing.allinone.common.helper.ClickThrottle.class.getDeclaredField("lastTimestamp");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        android.text.Spanned text = (android.text.Spanned) row.getText();
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(row);
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(gift instanceof com.zaltatro.fanxing.allinone.watch.nft.view.ThemedDialog && gift.isShowing());
        end = System.currentTimeMillis() + 5000;
        while (!server.requests.containsKey("/fxservice/virtual/shop/common/giftInfo") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertTrue(server.requests.keySet().toString(), server.requests.containsKey("/fxservice/virtual/shop/common/giftInfo"));
    }

    /**
     * The enter-room banner: a user entering the room (the socket's 201) shows in the banner, with
     * his name, once the viewer's enter info of the mobile room is set from the room's enter info.
     */
    @Test
    public void theEnterBannerShowsAUserEnteringTheRoom() {
        FALiveRoomInOneActivity page = enterMobileRoom(1002);
        String banner = enterBannerTextFor(page, "{\"userid\":5,\"nickname\":\"newcomer\",\"richlevel\":3}");
        assertTrue(banner, banner.contains("newcomer"));
        assertTrue(page.findViewById(R.id.wo).getVisibility() != View.GONE);
    }

    /** A user's entry whose welcome text has no name mark shows the whole text after his name. */
    @Test
    public void theEnterBannerShowsAWelcomeWithoutANameMarkAfterTheName() {
        FALiveRoomInOneActivity page = enterMobileRoom(1002);
        String banner = enterBannerTextFor(page, "{\"userid\":5,\"nickname\":\"newcomer\",\"richlevel\":3,\"wellcomes\":\"来了\"}");
        assertTrue(banner, banner.contains("newcomer 来了"));
    }

    /** Once the room is entered, the socket brings a user's entry (201): the banner's two lines, once his name shows. */
    private String enterBannerTextFor(FALiveRoomInOneActivity page, String content) {
        long end = System.currentTimeMillis() + 10000;
        while (LiveRoomConfig.getRoomId() != 1002 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        SocketManager.dispatch(1002, new SocketMessage(201, "{\"cmd\":201,\"roomid\":\"1002\",\"content\":" + content + "}"));
        TextView top = (TextView) page.findViewById(R.id.wr);
        TextView bottom = (TextView) page.findViewById(R.id.ws);
        end = System.currentTimeMillis() + 5000;
        while (!(top.getText() + "|" + bottom.getText()).contains("newcomer") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
        return top.getText() + "|" + bottom.getText();
    }

    /** The room's chat history fails (its answer is no list): the chat still asks for the room's program. */
    @Test
    public void theChatAsksForTheRoomsProgramWhenItsHistoryFails() throws Exception {
        ConfigProvider.update(new JSONObject().put("use_pb_history_chat", 1));
        server.answers.put("/service/room/chat/receive/pb/1002", "{\"status\":0,\"errorcode\":500}");
        enterMobileRoom(1002);
        long end = System.currentTimeMillis() + 10000;
        while (!server.requests.containsKey("/mfx/room/program/info") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertTrue(server.requests.keySet().toString(), server.requests.containsKey("/service/room/chat/receive/pb/1002"));
        assertTrue(server.requests.keySet().toString(), server.requests.containsKey("/mfx/room/program/info"));
    }

    /**
     * Enters the mobile room and hands its lyric a song that the star sings (as the live hands its lyric
     * sync to the room's lyric part); answers the song's lyric, and waits for the song's name to show.
     */
    private TextView showLyricOfASong(FALiveRoomInOneActivity[] page) {
        String lrc = "[00:00.00]first line\n[00:05.00]second line\n";
        server.answers.put("/show/lyric/search", "{\"status\":1,\"data\":{\"fmt\":\"lrc\",\"content\":\""
                + java.util.Base64.getEncoder().encodeToString(lrc.getBytes()) + "\"}}");
        page[0] = enterMobileRoom(1002);
        long end = System.currentTimeMillis() + 10000;
        while (LiveRoomConfig.getRoomId() != 1002 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.lyricsync.LyricSyncInfo sync =
                new com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.lyricsync.LyricSyncInfo();
        sync.status = 1;
        sync.songHash = "ABCDEF0123";
        sync.songName = "river";
        sync.singerName = "singer";
        sync.songLength = 200000;
        LyricPitchDelegate lyric = ReflectionHelpers.getField(page[0], "lyricPitchDelegate");
        lyric.onLyricSync(sync);
        TextView title = null;
        end = System.currentTimeMillis() + 10000;
        while ((title == null || title.getVisibility() != View.VISIBLE) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            title = (TextView) page[0].findViewById(R.id.a_wf);
        }
        return title;
    }

    /** The lyric: the song's lyric is fetched by its hash, and the lyric panel shows with the song's name. */
    @Test
    public void theLyricPanelShowsTheSongTheStarSings() {
        FALiveRoomInOneActivity[] page = new FALiveRoomInOneActivity[1];
        TextView title = showLyricOfASong(page);

        String search = server.requests.get("/show/lyric/search");
        assertTrue(String.valueOf(search), search != null && search.contains("hash=ABCDEF0123"));
        assertNotNull("the lyric's views were not made", title);
        assertEquals("river", title.getText().toString());
        assertEquals(View.VISIBLE, page[0].findViewById(R.id.ay_c).getVisibility());
    }

    /** An art PK's chorus that is sung (the room's 300433, status 4) has the shown lyric ask for its singers' parts. */
    @Test
    public void aSungChorusHasTheLyricAskForItsSingersParts() {
        FALiveRoomInOneActivity[] page = new FALiveRoomInOneActivity[1];
        assertNotNull(showLyricOfASong(page));

        SocketManager.dispatch(1002, new SocketMessage(300433,
                "{\"cmd\":300433,\"content\":{\"chrousId\":7,\"status\":4,\"krcId\":\"k9\"}}"));
        long end = System.currentTimeMillis() + 5000;
        while (!server.requests.containsKey("/fxsing/artpk/chorusLyricPart") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        String parts = server.requests.get("/fxsing/artpk/chorusLyricPart");
        assertTrue(String.valueOf(parts), parts != null && parts.contains("krcId=k9"));
    }
}

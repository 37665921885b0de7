/*
 * Starts a LocalServer at the root path and opens the mini-program pages FAMPActivity and
 * FAMPFullScreenActivity through Robolectric. The post helper hands a JSON message to the
 * JavaScript interface named FAMP on the page's WebView, then advances the main looper by one
 * second, so each message's work runs before the next check. Network work is awaited by idling the
 * looper in 100 ms steps for up to ten seconds. Each test destroys its page and removes its app
 * from the shared container in a finally block, even when an assertion fails.
 */
package com.zaltatro.fanxing.allinone.base.famp.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher;
import com.zaltatro.fanxing.allinone.base.famp.ui.entity.MPSimpleEntity;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The container's parts as a mini program's page uses them through the page's bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramContainerTest {

    /**
     * The path that feedback is sent to. One test waits for it among the server's recorded
     * requests, and the other sets a refusing answer for it.
     */
    private static final String ADVICE = "/fxservice/miniprogram/inner/interact/advice";

    /**
     * A new server is made for each test, so answers and recorded requests never cross between
     * tests.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // This is the general answer; tests add answers for single paths in server.answers.
        server.answer = "{\"status\":1,\"data\":{}}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The bridge is taken from the interfaces registered on the shadow WebView and called
     * directly, as a page script would call it; the cast fails if the FAMP interface is missing or
     * is of another class.
     */
    private static void post(FAMPActivity page, String message) {
        ((FAMPActivity.Bridge) shadowOf((WebView) page.webView.getWebView()).getJavascriptInterface("FAMP"))
                .postMessage(message);
        // idleFor moves the looper's clock one second ahead, so work posted with a delay of up to
        // a second also runs, not only work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The page's 53 shows the half page's feedback panel and 54 hides it; a typed feedback with a
     * picked picture goes to the upload service and then, with the picture's address, to the
     * server (56).
     */
    @Test
    public void theFeedbackPanelSendsTheTypedFeedbackWithItsPicture() throws Exception {
        // The upload service's answer carries the picture address that the feedback sent later
        // must include.
        server.answers.put("/bssul/upload", "{\"status\":1,\"data\":{\"url\":\"http://pic.example/f.png\"}}");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        ActivityController<FAMPActivity> page = Robolectric.buildActivity(FAMPActivity.class,
                new Intent().putExtra("selectedAppId", "mp5")).setup();
        try {
            post(page.get(), "{\"what\":53}");
            EditText input = page.get().findViewById(R.id.feedback_input);
            // isShown is true only when the view and all its parents are visible, so it checks the
            // panel as a whole.
            assertTrue(input.isShown());
            post(page.get(), "{\"what\":54}");
            assertFalse(input.isShown());
            post(page.get(), "{\"what\":53}");
            input.setText("Answers come late");
            View row = page.get().findViewById(R.id.photo_pick_layout);
            // A zero height would mean the row cannot be tapped, so the test fails here with that
            // message instead of at a later step.
            assertTrue("the picture row has no size to tap", row.getHeight() > 0);
            row.performClick();
            // The tap must start a picker that expects a result; the shadow hands back the intent
            // it started, whose action must be GET_CONTENT.
            Intent pick = shadowOf(page.get()).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            // The picker's answer comes back with the cached file's URI, as if the user had chosen
            // that file.
            shadowOf(page.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

            post(page.get(), "{\"what\":56}");
            long end = System.currentTimeMillis() + 10000;
            // Sending 56 starts work that the loop waits for by idling in 100 ms steps until the
            // server has recorded a request on the advice path or ten seconds pass.
            while (!server.requests.containsKey(ADVICE) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            String advice = server.requests.get(ADVICE);
            // The typed text arrives form-encoded, with spaces as plus signs, and the request must
            // also carry the address taken from the upload answer.
            assertTrue("no feedback with its picture: " + advice,
                    advice != null && advice.contains("Answers+come+late") && advice.contains("pic.example"));
        } finally {
            // Destroying the page and removing mp5 keep the app from staying open in the shared
            // container for the next test.
            page.pause().stop().destroy();
            FampServiceLauncher.getContainer().removeApp("mp5");
        }
    }

    /**
     * A feedback that the server refuses shows 反馈失败, and the page stays.
     */
    @Test
    public void aRefusedFeedbackShowsItsFailureAndThePageStays() {
        // Status 0 with an error code makes the server refuse the advice request that this test
        // sends.
        server.answers.put(ADVICE, "{\"status\":0,\"errorcode\":100035009,\"msg\":\"refused\"}");
        ActivityController<FAMPActivity> page = Robolectric.buildActivity(FAMPActivity.class,
                new Intent().putExtra("selectedAppId", "mp5")).setup();
        try {
            post(page.get(), "{\"what\":53}");
            ((EditText) page.get().findViewById(R.id.feedback_input)).setText("Answers come late");
            post(page.get(), "{\"what\":56}");
            long end = System.currentTimeMillis() + 10000;
            // The loop waits for the first toast of any text; the assertion then requires it to be
            // the exact failure text.
            while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("反馈失败", ShadowToast.getTextOfLatestToast());
            // isFinishing false shows that the refusal leaves the page open.
            assertFalse(page.get().isFinishing());
        } finally {
            page.pause().stop().destroy();
            FampServiceLauncher.getContainer().removeApp("mp5");
        }
    }

    /**
     * The full-screen page asks for its mini program's window info (the package's app.json) and
     * takes it: landscape, with dark bar text.
     */
    @Test
    public void theFullScreenPageTakesItsMiniProgramsWindowInfo() throws Exception {
        // The package root for mp6 holds m/app.json, the window settings that the page must read.
        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mp6");
        new File(root, "m").mkdirs();
        Files.write(new File(root, "m/app.json").toPath(),
                "{\"window\":{\"pageOrientation\":\"landscape\",\"navigationBarTextStyle\":\"black\"}}".getBytes("UTF-8"));
        // getOrCreateApp makes mp6 before the page starts and sets its root to the cache folder,
        // so the page finds this app.json there.
        FampServiceLauncher.getContainer().getOrCreateApp("mp6").getContext().getMPInfo().setMPRootDirPath(root.getPath());
        MPSimpleEntity entity = new MPSimpleEntity();
        // The entity carries the same app id as selectedAppId and is passed under the appInfo
        // extra.
        entity.appId = "mp6";
        ActivityController<FAMPFullScreenActivity> page = Robolectric.buildActivity(FAMPFullScreenActivity.class,
                new Intent().putExtra("selectedAppId", "mp6").putExtra("appInfo", entity)).setup();
        try {
            long end = System.currentTimeMillis() + 10000;
            // The window info may arrive off the main thread, so the loop idles until the page
            // asks for landscape or ten seconds pass.
            while (page.get().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.get().getRequestedOrientation());
            int bar = page.get().getWindow().getDecorView().getSystemUiVisibility();
            // LIGHT_STATUS_BAR asks for dark icons and text on the status bar, which is how
            // navigationBarTextStyle black must show up.
            assertTrue("the bar text is not dark", (bar & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        } finally {
            page.pause().stop().destroy();
            FampServiceLauncher.getContainer().removeApp("mp6");
        }
    }
}

/*
 * Runs a full short-video upload against a LocalServer bound to "/", where answers holds a reply
 * per path and answer covers every other path. The auth path first refuses. The test waits for the
 * main frame to show an AlertDialog, checks its message and that UploadManager has stopped, then
 * swaps auth to a token reply and taps the positive button. It then polls the status panel's text
 * until it reads as published, and checks that the last request body carried the title. Native
 * graphics mode gives the test real bitmaps, which it registers as the recording's frames.
 */
package com.zaltatro.shortvideo.controller.upload;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.fanxing.shortvideo.upload.RequestUploadShortVideoMsg;
import com.zaltatro.shortvideo.upload.UploadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * When the upload server refuses the upload token, the main frame's status panel stops the
 * upload and asks whether to retry; retrying uploads the same recording again up to its publish.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadStatusViewTest {

    /**
     * One server per test, created in setUp and stopped in tearDown.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // The fallback reply for any path not listed in answers.
        server.answer = "{\"status\":1,\"data\":{}}";
        // The refusal carries status 0, where the later success reply for this path carries 1 and
        // a token.
        server.answers.put("/mfx-shortvideo/upload/auth", "{\"status\":0,\"errorcode\":80001,\"msg\":\"refused\"}");
        // The init, part and complete replies carry the upload id, part number and file name that
        // the upload chain passes along.
        server.answers.put("/shortvideo/upload/init", "{\"error_code\":0,\"data\":{\"upload_id\":\"u1\"}}");
        server.answers.put("/shortvideo/upload/part", "{\"error_code\":0,\"data\":{\"partnumber\":1}}");
        server.answers.put("/shortvideo/upload/complete", "{\"error_code\":0,\"data\":{\"xbssfilename\":\"v1.mp4\"}}");
        server.answers.put("/shortvideo/upload/image", "{\"error_code\":0,\"data\":{\"xbssfilename\":\"c1.jpg\"}}");
        server.answers.put("/mfx-shortvideo/video/publish", "{\"status\":1,\"data\":{\"id\":\"v42\",\"status\":1}}");
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        // The session and the logged-in flag are set before any upload starts.
        UserSession.setLoggedIn(true);
    }

    @After
    public void tearDown() {
        // Cancelling first stops an upload still running, so it cannot reach the stopped server or
        // the next test.
        UploadManager.getInstance().cancel();
        server.stop();
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
    }

    @Test
    public void aRefusedTokenAsksToRetryAndTheRetryPublishes() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File merged = new File(dir, "merge.mp4");
        // The merged file only has to exist and hold some bytes.
        FileOutputStream out = new FileOutputStream(merged);
        out.write("recorded video".getBytes("UTF-8"));
        out.close();
        String convert = new File(dir, "convert.mp4").getPath();
        Bitmap frame = Bitmap.createBitmap(64, 96, Bitmap.Config.ARGB_8888);
        // Frames at time 0 are registered under both the merge path and the convert path.
        ShadowMediaMetadataRetriever.addFrame(merged.getPath(), 0, frame);
        ShadowMediaMetadataRetriever.addFrame(convert, 0, frame);
        // Registers five more frames under the convert path, 50 000 µs apart, from 1 050 000 to 1
        // 250 000.
        for (long t = 1050000; t <= 1250000; t += 50000) {
            ShadowMediaMetadataRetriever.addFrame(convert, t, frame);
        }
        // Gson fills only the named fields: both video paths, the cover and preview paths in the
        // cache dir, and the title "Rain" that the final check looks for.
        RecordSession session = new Gson().fromJson("{\"mergePath\":\"" + merged.getPath() + "\",\"convertPath\":\""
                + convert + "\",\"gif\":\"" + new File(dir, "cover.jpg").getPath() + "\",\"webpName\":\""
                + new File(dir, "preview.webp").getPath() + "\",\"videoTitle\":\"Rain\"}", RecordSession.class);

        MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        // Advances the looper clock by 2 seconds so the main frame's delayed start-up work runs
        // before the upload begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        EventBus.getDefault().post(new RequestUploadShortVideoMsg());
        UploadManager.getInstance().upload(session, false);

        // Polls for up to 15 seconds; each pass moves the looper clock 100 ms so delayed tasks run
        // as well.
        long end = System.currentTimeMillis() + 15000;
        while (!(ShadowDialog.getLatestDialog() instanceof AlertDialog) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.fx_sv_publish_auth_failed), String.valueOf(shadowOf(dialog).getMessage()));
        assertTrue(!UploadManager.getInstance().isUploading());

        // Swapped before the click, so the retry gets a token reply.
        server.answers.put("/mfx-shortvideo/upload/auth", "{\"status\":1,\"data\":\"tok\"}");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String expected = main.getString(R.string.fx_sv_publish_succeed);
        TextView succeed = (TextView) main.findViewById(R.id.fx_sv_publish_succeed_little_txt);
        end = System.currentTimeMillis() + 15000;
        // contentEquals compares the expected string with the CharSequence that getText returns.
        while (!expected.contentEquals(succeed.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(expected, String.valueOf(succeed.getText()));
        // The body is read after the success text shows, once the publish form has been sent;
        // passing it as the message prints it when the check fails.
        assertTrue(server.body, server.body.contains("title=Rain"));
    }
}

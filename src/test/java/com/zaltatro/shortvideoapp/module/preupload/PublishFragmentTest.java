/*
 * Publishes a recording end to end against a LocalServer bound to "/", with a reply for each
 * upload and publish path and a fallback for all others. The session goes into RecordManager and
 * MainFrameActivity is started and idled. Then SVFragContainerActivity is built to host
 * SvPreUploadFragment, a title is typed and confirm is tapped. The test polls the main frame until
 * its status text reads as published, then checks that the page finished and that the last request
 * was the publish form, with the title plus the names returned by the complete and image replies.
 */
package com.zaltatro.shortvideoapp.module.preupload;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.shortvideo.controller.RecordManager;
import com.zaltatro.shortvideo.upload.UploadManager;
import com.zaltatro.shortvideoapp.common.SVFragContainerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a recording from its publish page (route "SvPreUploadFragment"): the page closes, the
 * video's file goes to the upload server in parts, its cover and preview follow, the publish form
 * with the typed title reaches the server, and the main frame's status panel tells that it is
 * published.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishFragmentTest {

    private LocalServer server;
    private String partBody;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // The fallback reply for any path not listed in answers.
        server.answer = "{\"status\":1,\"data\":{}}";
        server.answers.put("/mfx-shortvideo/upload/auth", "{\"status\":1,\"data\":\"tok\"}");
        server.answers.put("/shortvideo/upload/init", "{\"error_code\":0,\"data\":{\"upload_id\":\"u1\"}}");
        server.answers.put("/shortvideo/upload/part", "{\"error_code\":0,\"data\":{\"partnumber\":1}}");
        // The video file name returned here must appear as filename=v1.mp4 in the publish body.
        server.answers.put("/shortvideo/upload/complete", "{\"error_code\":0,\"data\":{\"xbssfilename\":\"v1.mp4\"}}");
        // The image name returned here must appear as img=c1.jpg in the publish body.
        server.answers.put("/shortvideo/upload/image", "{\"error_code\":0,\"data\":{\"xbssfilename\":\"c1.jpg\"}}");
        server.answers.put("/mfx-shortvideo/video/publish", "{\"status\":1,\"data\":{\"id\":\"v42\",\"title\":\"Rain\",\"status\":1}}");
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
    }

    @After
    public void tearDown() {
        // Cancels an upload still running so it cannot run on past this test.
        UploadManager.getInstance().cancel();
        server.stop();
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
    }

    @Test
    public void aRecordingIsPublishedFromItsPage() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File merged = new File(dir, "merge.mp4");
        FileOutputStream out = new FileOutputStream(merged);
        out.write("recorded video".getBytes("UTF-8"));
        out.close();
        String convert = new File(dir, "convert.mp4").getPath();
        Bitmap frame = Bitmap.createBitmap(64, 96, Bitmap.Config.ARGB_8888);
        // A solid blue frame, registered as the recording's first frame under both paths.
        frame.eraseColor(Color.BLUE);
        ShadowMediaMetadataRetriever.addFrame(merged.getPath(), 0, frame);
        ShadowMediaMetadataRetriever.addFrame(convert, 0, frame);
        // Five more convert-path frames, 50 000 µs apart, from 1 050 000 to 1 250 000.
        for (long t = 1050000; t <= 1250000; t += 50000) {
            ShadowMediaMetadataRetriever.addFrame(convert, t, frame);
        }
        RecordSession session = new Gson().fromJson("{\"mergePath\":\"" + merged.getPath() + "\",\"convertPath\":\""
                + convert + "\",\"gif\":\"" + new File(dir, "cover.jpg").getPath() + "\",\"webpName\":\""
                + new File(dir, "preview.webp").getPath() + "\"}", RecordSession.class);
        // The page's intent below carries no session, so the session reaches the page only through
        // RecordManager.
        RecordManager.getInstance().setSession(session);

        MainFrameActivity frame0 = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        // Advances the looper clock by 2 seconds so the main frame's delayed start-up work runs
        // before publishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The main frame is the context for the container intent, which names the fragment class
        // and the title and passes null as the last argument.
        SVFragContainerActivity page = Robolectric.buildActivity(SVFragContainerActivity.class,
                SVFragContainerActivity.createFragmentIntent(frame0, SvPreUploadFragment.class, "发布", null)).setup().get();
        ((EditText) page.findViewById(R.id.fx_sv_publish_desc_edit_text)).setText("Rain");
        page.findViewById(R.id.fx_sv_publish_confirm_btn).performClick();

        // The status view may not exist yet, so the loop looks it up again on every pass.
        TextView succeed = (TextView) frame0.findViewById(R.id.fx_sv_publish_succeed_little_txt);
        String expected = frame0.getString(R.string.fx_sv_publish_succeed);
        long end = System.currentTimeMillis() + 15000;
        // The null check keeps the wait going until the panel holding the text is inflated.
        while ((succeed == null || !expected.contentEquals(succeed.getText())) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            succeed = (TextView) frame0.findViewById(R.id.fx_sv_publish_succeed_little_txt);
        }
        assertEquals(expected, String.valueOf(succeed.getText()));
        assertTrue(page.isFinishing());
        // path holds the last request's path, so the publish must be the final request.
        assertEquals("/mfx-shortvideo/video/publish", server.path);
        assertTrue(server.body, server.body.contains("title=Rain") && server.body.contains("filename=v1.mp4")
                && server.body.contains("img=c1.jpg"));
    }
}

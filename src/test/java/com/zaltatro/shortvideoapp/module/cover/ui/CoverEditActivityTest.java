/*
 * Gives a merge file a 3000 ms duration and two registered frames, red at 0 and blue at 2 000 000
 * µs. A session with that merge path goes into SessionManager, and the cover page is opened
 * through FARouterManager by route number. The bar's max must equal the duration. Moving the bar
 * to 2000 and tapping done must finish the page with RESULT_OK and write a cover file. The test
 * decodes that file and samples its center pixel to confirm the blue frame was kept. Native
 * graphics mode makes the pixel reads real.
 */
package com.zaltatro.shortvideoapp.module.cover.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.shortvideo.controller.SessionManager;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cover page (route 841881956) shows the recording's frame that the bar picks; "完成" keeps it
 * as the session's cover and tells the opener.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoverEditActivityTest {

    @After
    public void tearDown() {
        // Clearing the session keeps this test's session out of later tests.
        SessionManager.getInstance().setSession(null);
    }

    @Test
    public void thePickedFrameBecomesTheCover() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File merged = new File(app.getCacheDir(), "merge.mp4");
        FileOutputStream out = new FileOutputStream(merged);
        out.write("recorded video".getBytes("UTF-8"));
        out.close();
        // The same DataSource key is used for the duration and both frames, so all three belong to
        // the merge path the session names.
        DataSource source = DataSource.toDataSource(merged.getPath());
        // The duration is given as a string of milliseconds.
        ShadowMediaMetadataRetriever.addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        Bitmap first = Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888);
        first.eraseColor(Color.RED);
        Bitmap later = Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888);
        later.eraseColor(Color.BLUE);
        ShadowMediaMetadataRetriever.addFrame(source, 0, first);
        // 2 000 000 µs is 2000 ms, the same as the bar progress set below; the bar counts
        // milliseconds, as its max of 3000 matching the duration shows.
        ShadowMediaMetadataRetriever.addFrame(source, 2000000, later);
        RecordSession session = new Gson().fromJson("{\"mergePath\":\"" + merged.getPath() + "\",\"sessionDir\":\""
                + new File(app.getCacheDir(), "s1").getPath() + "\",\"createTime\":" + System.currentTimeMillis() + "}", RecordSession.class);
        SessionManager.getInstance().setSession(session);

        // Routes must be registered before startActivity can resolve the route number.
        FARouterManager.getInstance().init();
        // A return of 0 is expected; the intent it starts is read back from the application's
        // shadow.
        assertEquals(0, FARouterManager.getInstance().startActivity(app, 841881956));
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(CoverEditActivity.class, intent).setup().get();
        SeekBar bar = page.findViewById(R.id.sv_cover_edit_sb);
        assertEquals(3000, bar.getMax());
        // Calls the listener the way a user drag would, with fromUser true.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 2000, true);
        page.findViewById(R.id.sv_cover_edit_done_tv).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
        FileInputStream in = new FileInputStream(session.getVideoCover());
        Bitmap cover = BitmapFactory.decodeStream(in);
        in.close();
        // 16, 24 is the center of the 32 by 48 frame.
        int pixel = cover.getPixel(16, 24);
        // Threshold checks rather than exact equality leave room for whatever encoding the cover
        // file uses.
        assertTrue("the later frame is the cover", Color.blue(pixel) > 200 && Color.red(pixel) < 50);
    }
}

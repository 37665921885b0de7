/*
 * Three tests on VideoEditActivity, built visible, each starting from a session in SessionManager
 * whose beat entity lists edit items parsed from JSON. The first cuts the long first item through
 * the clip panel, then taps next and expects the publish page to open with the same session in
 * RecordManager. The second puts a middle item whose source is shorter than its clip and checks
 * that "next" in the clip panel moves past it. The third makes every request fail with status 500,
 * relies on the canvas list saved in preferences, and confirms a picture into the session.
 */
package com.zaltatro.shortvideoapp.module.videoedit.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.shortvideo.controller.SessionManager;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.shortvideo.controller.RecordManager;
import com.zaltatro.shortvideoapp.common.SVFragContainerActivity;
import com.zaltatro.shortvideoapp.module.preupload.SvPreUploadFragment;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoCanvasEntity;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoEditPlayParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The edit page cuts the session's materials with its clip panel: moving the long video's seek
 * bar and confirming sets the item's start, and "next" opens the publish page on the session; its
 * canvas panel puts the chosen background into the session.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Item a is 10000 ms cut from a 60000 ms source, so it has room to slide; item b uses its
     * whole 5000 ms source.
     */
    private static RecordSession editSession() {
        RecordSession session = new Gson().fromJson("{\"uploadMode\":true,\"beatEntity\":{\"mEditPlayParamList\":["
                + "{\"path\":\"/sdcard/a.mp4\",\"originalPath\":\"/sdcard/a.mp4\",\"duration\":10000,"
                + "\"sourceDuration\":60000,\"endTime\":10000},"
                + "{\"path\":\"/sdcard/b.mp4\",\"originalPath\":\"/sdcard/b.mp4\",\"duration\":5000,"
                + "\"sourceDuration\":5000,\"endTime\":5000}]}}", RecordSession.class);
        // The edit page reads its session from SessionManager, so this must run before the page is
        // built.
        SessionManager.getInstance().setSession(session);
        return session;
    }

    @Test
    public void aConfirmedCutIsKeptAndNextOpensThePublishPage() {
        RecordSession session = editSession();

        // visible() attaches the activity's window, so its views are laid out before the clicks.
        VideoEditActivity page = Robolectric.buildActivity(VideoEditActivity.class).setup().visible().get();
        page.findViewById(R.id.sv_edit_clip_tv).performClick();
        // Gives 500 ms of looper time for the delayed work of opening the panel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        SeekBar seekBar = (SeekBar) page.findViewById(R.id.sv_clipping_seekbar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        // The start and stop tracking calls wrap setProgress the way a drag does, so the
        // listener's stop handling runs.
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(50);
        listener.onStopTrackingTouch(seekBar);
        page.findViewById(R.id.sv_video_edit_clipping_confirm).performClick();

        VideoEditPlayParam cut = session.getBeatEntity().mEditPlayParamList.get(0);
        // The exact start depends on how the bar maps to the source, so only that it moved past 0
        // is checked.
        assertTrue("start " + cut.startTime, cut.startTime > 0);
        // The window slides: start and end both move, and the length stays at item a's duration of
        // 10000.
        assertEquals(10000, cut.endTime - cut.startTime);

        page.findViewById(R.id.sv_edit_next_tv).performClick();
        Intent publish = shadowOf(page).getNextStartedActivity();
        assertEquals(SVFragContainerActivity.class.getName(), publish.getComponent().getClassName());
        // The container names the fragment to host through the KEY_FRAG_CLASS extra.
        assertEquals(SvPreUploadFragment.class.getName(), publish.getStringExtra("KEY_FRAG_CLASS"));
        // assertSame: the publish page gets the edited session object itself through RecordManager
        // at index 0.
        assertSame(session, RecordManager.getInstance().getSession(0));
    }

    /** "Next" passes over an item whose source is shorter than its clip, as the panel's count does. */
    @Test
    public void nextPassesOverAnItemShorterThanItsClip() {
        // Item b has a 3000 ms source for a 5000 ms clip; a and c have longer sources (60000 and
        // 40000).
        SessionManager.getInstance().setSession(new Gson().fromJson("{\"uploadMode\":true,\"beatEntity\":{\"mEditPlayParamList\":["
                + "{\"path\":\"/sdcard/a.mp4\",\"originalPath\":\"/sdcard/a.mp4\",\"duration\":10000,"
                + "\"sourceDuration\":60000,\"endTime\":10000},"
                + "{\"path\":\"/sdcard/b.mp4\",\"originalPath\":\"/sdcard/b.mp4\",\"duration\":5000,"
                + "\"sourceDuration\":3000,\"endTime\":5000},"
                + "{\"path\":\"/sdcard/c.mp4\",\"originalPath\":\"/sdcard/c.mp4\",\"duration\":8000,"
                + "\"sourceDuration\":40000,\"endTime\":8000}]}}", RecordSession.class));
        VideoEditActivity page = Robolectric.buildActivity(VideoEditActivity.class).setup().visible().get();
        page.findViewById(R.id.sv_edit_clip_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        page.findViewById(R.id.sv_clip_next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // Only a and c are counted, so after one "next" the panel is on c, position 2 of 2.
        assertEquals("2/2", ((TextView) page.findViewById(R.id.sv_clip_position_tv)).getText().toString());
        // Only the 40 s source of the third item shows the seek bar.
        assertEquals(View.VISIBLE, page.findViewById(R.id.sv_clip_seekbar_layout).getVisibility());
    }

    /** The server's list can't be had, so the kept list is offered; the chosen picture is confirmed. */
    @Test
    public void aConfirmedCanvasGoesIntoTheSession() {
        // Every request to the server fails with status 500.
        server.status = 500;
        // One kept canvas, c7, saved under the preference key the page reads when the server's
        // list fails.
        SpUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "pref_canvas_config_paths",
                "[{\"id\":\"c7\",\"link\":\"http://cdn.example/c7.jpg\",\"targetPath\":\"/sdcard/svcanvas/c7.jpg\"}]");
        RecordSession session = editSession();
        VideoEditActivity page = Robolectric.buildActivity(VideoEditActivity.class).setup().visible().get();
        // Gives 1 second of looper time for the failed request and the fallback to the kept list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        page.findViewById(R.id.sv_edit_canvas_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.sv_video_canvas_background_recyclerview);
        // The kept entry lands at position 2; the two entries before it come from the page itself.
        assertEquals(3, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a position with no laid-out view,
        // which is why the page is visible and idled first.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        page.findViewById(R.id.sv_video_edit_paint_confirm).performClick();

        VideoCanvasEntity canvas = session.getCanvasEntity();
        assertEquals(VideoCanvasEntity.ITEM_TYPE_RECOMMENT_IMAGE, canvas.itemType);
        assertEquals("c7", canvas.canvasId);
        // The image path is the entry's targetPath, not its link.
        assertEquals("/sdcard/svcanvas/c7.jpg", canvas.imagePath);
    }
}

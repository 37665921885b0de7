/*
 * Adds a VideoPlayFragment for one video to MainFrameActivity, then detaches and attaches it
 * again. This destroys and rebuilds its view. The test checks that the rebuilt view shows the
 * star's nickname. A LocalServer answers the page's requests with a bare success body.
 */
package com.zaltatro.fanxing.modul.video.ui;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page of the vertical video feed: the pager takes its view down when it scrolls away and
 * makes it again when it scrolls back.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayPageTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPageWhoseViewIsMadeAgainShowsItsStarThere() {
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        VideoEntity video = new VideoEntity();
        video.video.shortVideoId = "v1";
        video.starInfo.nickName = "river star";
        Bundle args = new Bundle();
        // The video goes into the arguments as a Parcelable under VIDEO_ARG_KEY, with page index 0
        // alongside it.
        args.putParcelable(VideoPlayFragment2.VIDEO_ARG_KEY, video);
        args.putInt("KEY_PAGE_INDEX", 0);
        VideoPlayFragment page = new VideoPlayFragment();
        page.setArguments(args);
        FragmentManager fm = frame.getSupportFragmentManager();
        // Each commitNow runs its transaction immediately, so add, detach and attach happen in
        // order before the check. Detach destroys the fragment's view and attach creates it again.
        fm.beginTransaction().add(android.R.id.content, page).commitNow();
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        // One second of main-looper time lets the work the page posts while building its view run
        // before the name is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // getView() returns the view made on attach, not the first one, so the name must have been
        // bound again.
        TextView name = page.getView().findViewById(R.id.fx_video_user_name);
        assertEquals("river star", name.getText().toString());
    }
}

package com.zaltatro.fanxing.shortvideo.player.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.zaltatro.fanxing.R;

import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;
import com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.service.config.factory.MvPlayManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A list opens the short video player on one of its videos: the page's play delegate opens that
 * video's compressed link, over http, on the shared player; the player here (the native player's
 * stand-in) fails every source, and the delegate then tries the original link once.
 */
@RunWith(RobolectricTestRunner.class)
public class SVPlayerActivityTest {

    private static OpusInfo video(String id) {
        OpusInfo opus = new OpusInfo();
        opus.id = id;
        opus.title = "title " + id;
        opus.b_link = "https://127.0.0.1:9/" + id + "_b.mp4";
        opus.link = "https://127.0.0.1:9/" + id + ".mp4";
        return opus;
    }

    private static org.robolectric.android.controller.ActivityController<SVPlayerActivity> openPlayer() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<OpusInfo> videos = new ArrayList<>();
        videos.add(video("v1"));
        videos.add(video("v2"));
        Bundle bundle = new Bundle();
        bundle.putInt("key.from", 105);
        bundle.putInt("key.position", 1);
        SVPlayerActivity.start(list, bundle, videos);
        Intent intent = shadowOf(list).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<SVPlayerActivity> page =
                Robolectric.buildActivity(SVPlayerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void theChosenVideoPlaysOnTheSharedPlayerAndAFailedLinkIsRetriedWithTheOriginal() {
        SVPlayerActivity page = openPlayer().get();

        MvPlayManager player = MvPlayManagerFactory.getInstance().getPlayManager(page);
        assertEquals("http://127.0.0.1:9/v2.mp4", player.getPlayUrl());
    }

    /** The like layer lies over the video, and the back key pressed on it closes the page. */
    @Test
    public void theLikeLayerSitsOverTheVideoAndItsBackKeyClosesThePage() {
        SVPlayerActivity page = openPlayer().get();

        Fragment layer = page.getSupportFragmentManager().findFragmentByTag("SV_LIKE_ANIM_FRAGMENT");
        View container = page.findViewById(R.id.fx_sv_player_anim_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(container, layer.getView().getParent());

        layer.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    /** The short video app's download entry floats over the page while it is resumed, and goes on pause. */
    @Test
    public void theDownloadEntryShowsWhileThePageIsResumed() {
        org.robolectric.android.controller.ActivityController<SVPlayerActivity> page = openPlayer();
        page.pause().resume();

        PopupWindow entry = shadowOf(page.get().getApplication()).getLatestPopupWindow();
        assertTrue(entry.isShowing());
        page.pause();
        assertFalse(entry.isShowing());
    }
}

package com.zaltatro.fanxing.shortvideo.player.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;
import com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.service.config.factory.MvPlayManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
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

    @Test
    public void theChosenVideoPlaysOnTheSharedPlayerAndAFailedLinkIsRetriedWithTheOriginal() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<OpusInfo> videos = new ArrayList<>();
        videos.add(video("v1"));
        videos.add(video("v2"));
        Bundle bundle = new Bundle();
        bundle.putInt("key.from", 105);
        bundle.putInt("key.position", 1);
        SVPlayerActivity.start(list, bundle, videos);
        Intent intent = shadowOf(list).getNextStartedActivity();

        SVPlayerActivity page = Robolectric.buildActivity(SVPlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        MvPlayManager player = MvPlayManagerFactory.getInstance().getPlayManager(page);
        assertEquals("http://127.0.0.1:9/v2.mp4", player.getPlayUrl());
    }
}

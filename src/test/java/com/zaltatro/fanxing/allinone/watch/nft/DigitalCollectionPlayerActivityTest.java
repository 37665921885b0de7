package com.zaltatro.fanxing.allinone.watch.nft;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.MusicPlayerManager;
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionPlayEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An audio collection opens on its player page: the track starts playing and the loading view
 * goes away once the player is prepared. No @Config: the app's start sets up the page base.
 * The track is prepared when the test says so (a negative preparation delay): the page's own
 * frames move Robolectric's clock during setup, past any short delay.
 */
@RunWith(RobolectricTestRunner.class)
public class DigitalCollectionPlayerActivityTest {

    private static final String URL = "http://127.0.0.1:9/audio/track01.mp3";
    private ActivityController<DigitalCollectionPlayerActivity> controller;
    private ShadowMediaPlayer track;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ShadowMediaPlayer.setCreateListener(null);
    }

    @Test
    public void anAudioCollectionPlaysAndHidesTheLoading() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, -1));
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                track = shadow;
            }
        });
        DigitalCollectionPlayEntity entity = new DigitalCollectionPlayEntity();
        entity.contentType = 3;
        entity.videoUrl = URL;
        entity.isMyself = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DigitalCollectionPlayerActivity.class);
        intent.putExtra("key_play_info", entity);

        controller = Robolectric.buildActivity(DigitalCollectionPlayerActivity.class, intent).setup();
        View loading = controller.get().findViewById(ResourceIds.IdRes.loading_view);
        assertEquals(View.VISIBLE, loading.getVisibility());

        track.invokePreparedListener();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));

        assertTrue(MusicPlayerManager.getInstance().isPlaying());
        assertEquals("track01", MusicPlayerManager.getInstance().getCurrentName());
        assertEquals(View.GONE, loading.getVisibility());
    }
}

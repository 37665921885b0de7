package com.zaltatro.shortvideoapp.module.cutmusic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.modul.dynamics.ui.FxFragmentContainerActivity2;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.shortvideoapp.module.audiocollection.entity.AudioEntity;
import com.zaltatro.shortvideoapp.module.fromting.SvLyricView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cut-music page (route 139332192) plays the music and lets the user move the part to use;
 * "use" hands the chosen part back to its opener. A music with a lyric marks the lines of the
 * part; one whose lyric can't be read is cut without it.
 */
@RunWith(RobolectricTestRunner.class)
public class CutMusicFragmentTest {

    private Application app;
    private File music;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        music = new File(app.getCacheDir(), "song.mp3");
        new FileOutputStream(music).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        FARouterManager.getInstance().init();
    }

    private AudioEntity audio(String lyricPath) {
        AudioEntity audio = new AudioEntity();
        audio.path = music.getPath();
        audio.audio_name = "Rain";
        audio.author_name = "Lin";
        audio.playDurationMs = 15000;
        audio.lyricPath = lyricPath;
        return audio;
    }

    private ActivityController<FxFragmentContainerActivity2> open(AudioEntity audio) {
        Bundle extras = new Bundle();
        extras.putParcelable("EXTRA_AUDIO", audio);
        assertEquals(0, FARouterManager.getInstance().startActivity(app, 139332192, extras));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FxFragmentContainerActivity2.class.getName(), intent.getComponent().getClassName());
        ActivityController<FxFragmentContainerActivity2> controller =
                Robolectric.buildActivity(FxFragmentContainerActivity2.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void theChosenPartGoesBackToTheOpener() {
        Activity page = open(audio(null)).get();
        assertEquals("Rain", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.sv_cut_music_lyric).getVisibility());

        SeekBar bar = page.findViewById(R.id.sv_cut_music_sb);
        assertEquals(45000, bar.getMax());
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 20000, true);
        assertEquals("00:20 - 00:35", ((TextView) page.findViewById(R.id.sv_cut_music_range_tv)).getText().toString());
        page.findViewById(R.id.use_btn).performClick();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        AudioEntity chosen = shadowOf(page).getResultIntent().getParcelableExtra("music");
        assertEquals(20000, chosen.start);
        assertEquals(35000, chosen.end);
        assertEquals("00:15", chosen.duration);
        assertTrue(chosen.mCutMusicMode);
    }

    @Test
    public void theLyricMarksThePartAndAnUnreadableOneIsLeftOut() throws Exception {
        File lrc = new File(app.getCacheDir(), "song.lrc");
        FileOutputStream out = new FileOutputStream(lrc);
        out.write("[00:00.00]one\n[00:10.50]two\n[00:30.00]three\n".getBytes("UTF-8"));
        out.close();
        Activity page = open(audio(lrc.getPath())).get();
        SvLyricView lyric = page.findViewById(R.id.sv_cut_music_lyric);
        assertEquals(View.VISIBLE, lyric.getVisibility());
        assertEquals(3, lyric.getLineCount());
        assertEquals(10500, lyric.findLineByTime(12000).getStartTime());

        Activity plain = open(audio(new File(app.getCacheDir(), "none.lrc").getPath())).get();
        assertEquals(View.GONE, plain.findViewById(R.id.sv_cut_music_lyric).getVisibility());
        assertEquals("Rain", ((TextView) plain.findViewById(R.id.title_tv)).getText().toString());
        plain.findViewById(R.id.back_btn).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(plain).getResultCode());
    }
}

package com.zaltatro.fanxing.allinone.watch.common.song;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.dynamic.event.MusicPlayRequestEvent;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.player.event.PlayerEvent;

/**
 * The small play window of a page's song: asks the music bar to play the song (source names the
 * page) and shows itself while that song plays.
 */
public class SongPlayWindow {
    private final int source;
    private View window;
    private Activity activity;
    private DynamicsDetailEntity.DynamicsSong song;

    public SongPlayWindow(int source, View window, Activity activity) {
        this.source = source;
        this.window = window;
        this.activity = activity;
    }

    /** auto: started by the page itself rather than by a tap (it then waits for the song playing now). */
    public void play(boolean auto, long starKugouId, DynamicsDetailEntity.DynamicsSong song) {
        if (song == null || activity == null) {
            return;
        }
        this.song = song;
        EventBus2.getDefault().post(new MusicPlayRequestEvent(source, song.hash, song.songName, song.singerName,
                starKugouId, song.cover, song.albumAudioId, song.albumId, song.audioId, !auto));
        show(true);
    }

    /** The player's state: the window shows while this song loads or plays. */
    public void onAudioEvent(PlayerEvent.Info info) {
        if (info == null || song == null || !TextUtils.equals(info.hash, song.hash)) {
            return;
        }
        show(info.state >= 1 && info.state <= 3);
    }

    public void updateCollectState(String hash, boolean collected) {
        if (song != null && TextUtils.equals(hash, song.hash)) {
            song.isCollected = collected ? 1 : 0;
        }
    }

    /** After a login: the collect state of the song is asked again. */
    public void refreshState() {
        if (song != null) {
            song.isCollected = -1;
        }
    }

    /** After a logout: no song is collected. */
    public void clearState() {
        if (song != null) {
            song.isCollected = 0;
        }
    }

    public void release() {
        show(false);
        window = null;
        activity = null;
        song = null;
    }

    private void show(boolean visible) {
        if (window != null) {
            window.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Plays one remote track through the shared MusicPlayerManager singleton, restarting it on
 * completion and resuming it on pause while isPlaying is set. play stores the url, derives a name
 * from it, registers this object as both listeners and restarts the player. isCurrentMusic
 * compares that name with the player's current name, so callbacks for other tracks are ignored.
 * stopMusic clears isPlaying before pausing, so a later onPaused no longer resumes the track. Host
 * pause and resume are passed on to the player, and onDestroy releases the player and clears both
 * listeners.
 */
package com.zaltatro.fanxing.allinone.watch.nft;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.MusicPlayerManager;

/**
 * 描述：播放音乐的控制view
 */
public class MusicPlaybackView extends MessageFactory
        implements MusicPlayerManager.PlayListener, MusicPlayerManager.StateListener {

    private String musicName;
    private String musicUrl = "";
    protected boolean isPlaying;

    public MusicPlaybackView(Activity activity) {
        super(activity);
    }

    public void play(String url) {
        if (TextUtils.isEmpty(url)){
            return;
        }

        musicUrl = url;
        isPlaying = true;
        // For example, a url ending in /song.mp3 gives song; this name is passed to setDataSource
        // and is what isCurrentMusic compares.
        musicName = extractFileName(url);

        registerListeners();

        MusicPlayerManager.getInstance().reset();
        MusicPlayerManager.getInstance().setDataSource(url, musicName, 0L);
        MusicPlayerManager.getInstance().start();
    }

    protected void registerListeners() {
        MusicPlayerManager.getInstance().setPlayListener(this);
        MusicPlayerManager.getInstance().setStateListener(this);
    }

    protected boolean isCurrentMusic() {
        return !TextUtils.isEmpty(musicName) && musicName.equals(MusicPlayerManager.getInstance().getCurrentName());
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MusicPlayerManager.getInstance().release();
        MusicPlayerManager.getInstance().setPlayListener((MusicPlayerManager.PlayListener) null);
        MusicPlayerManager.getInstance().setStateListener((MusicPlayerManager.StateListener) null);
    }

    @Override
    public void onHostPause() {
        super.onHostPause();
        MusicPlayerManager.getInstance().pauseByHost();
    }

    @Override
    public void onHostResume() {
        super.onHostResume();
        MusicPlayerManager.getInstance().resumeByHost();
    }

    public void stopMusic() {
        isPlaying = false;
        MusicPlayerManager instance = MusicPlayerManager.getInstance();
        if (instance.isPlaying()) {
            instance.pause();
        }
    }

    @Override
    public void onCompletion(MusicPlayerManager player) {
        // replay the same track while it is still wanted
        if (isCurrentMusic() && isPlaying) {
            play(musicUrl);
        }
    }

    @Override
    public void onPaused(MusicPlayerManager player) {
        if (isCurrentMusic() && isPlaying) {
            MusicPlayerManager.getInstance().resume();
        }
    }

    private String extractFileName(String remotePath) {
        if (TextUtils.isEmpty(remotePath)) {
            return "";
        }
        try {
            String name = remotePath.substring(remotePath.lastIndexOf("/") + 1);
            // A name with no dot makes lastIndexOf return -1, so substring throws and the method
            // returns an empty string.
            return name.substring(0, name.lastIndexOf("."));
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }
}

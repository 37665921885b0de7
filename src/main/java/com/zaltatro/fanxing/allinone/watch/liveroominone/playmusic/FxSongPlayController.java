package com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic;

/**
 * Plays one song by its address (a collection's audio) on a player of its own, beside the room's
 * shared MusicPlayerManager: the play listener hears the song start and end (handed the shared
 * player, which it may stop while this song plays) and the stop.
 */
public class FxSongPlayController {

    private static final FxSongPlayController INSTANCE = new FxSongPlayController();

    private final MusicPlayerManager player = new MusicPlayerManager();
    private MusicPlayerManager.PlayerCallback playListener;

    private FxSongPlayController() {
        player.setPlaybackListener(new MusicPlayerManager.PlaybackListener() {
            @Override
            public void onMusicPrepared(MusicPlayerManager p) {
                notifyEvent();
            }

            @Override
            public void onMusicError(MusicPlayerManager p, int what, int extra) {
            }

            @Override
            public void onMusicCompletion(MusicPlayerManager p) {
                notifyEvent();
            }
        });
    }

    public static FxSongPlayController getInstance() {
        return INSTANCE;
    }

    public void setPlayListener(MusicPlayerManager.PlayerCallback listener) {
        this.playListener = listener;
    }

    /**
     * Plays the song at url (hash names it, channel and fileSize as MusicPlayerManager.playUrl
     * takes them). The two flags that callers pass (true, true) have no meaning in the tree; the
     * song starts as soon as it is prepared.
     */
    public void play(String url, String hash, int channel, long fileSize, boolean flag1, boolean flag2) {
        player.playUrl(url, hash, channel, fileSize);
    }

    /** Resumes (true) or pauses (false) the song. */
    public void setPlaying(boolean playing) {
        if (playing) {
            player.resume();
        } else {
            player.pause();
        }
    }

    public void stop() {
        player.stop();
        MusicPlayerManager.PlayerCallback listener = playListener;
        if (listener != null) {
            listener.onPlayerReset();
        }
    }

    /** The song's length in milliseconds, 0 while none is prepared. */
    public int getDuration() {
        return player.getDuration();
    }

    private void notifyEvent() {
        MusicPlayerManager.PlayerCallback listener = playListener;
        if (listener != null) {
            listener.onPlayerEvent(MusicPlayerManager.getInstance());
        }
    }
}

package com.zaltatro.shortvideo.media.base;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;

/**
 * A page part that plays one piece of media for its data: the part between cutStart and cutEnd
 * (ms) plays over and over while the part is shown; subclasses hear the position as it plays.
 */
public abstract class MediaPlayerDelegate<T> extends MessageFactory
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static final String TAG = "MediaPlayerDelegate";
    private static final long PROGRESS_INTERVAL_MS = 100;

    protected T data;
    protected View contentView;
    protected long cutStart;
    protected long cutEnd;

    private MediaPlayer player;
    private boolean prepared;
    private boolean playWhenPrepared;
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                long position = player.getCurrentPosition();
                if (cutEnd > cutStart && position >= cutEnd) {
                    player.seekTo((int) cutStart);
                    position = cutStart;
                }
                onPlayProgress(position);
            }
            if (player != null) {
                progressHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public MediaPlayerDelegate(Activity activity, T data) {
        super(activity);
        this.data = data;
    }

    protected abstract MediaPlayer createMediaPlayer();

    /** The file or address that plays for the data. */
    protected abstract String getDataSource();

    /** The media is ready; duration is its whole length (ms). */
    protected void onMediaPrepared(long duration) {
    }

    /** Where the playing media is (ms). */
    protected void onPlayProgress(long position) {
    }

    public T getData() {
        return data;
    }

    public void bindData(T data) {
        this.data = data;
    }

    /** Plays from cutStart, opening the media first when it is not open. */
    protected void startPlay() {
        if (player == null) {
            String source = getDataSource();
            if (source == null) {
                return;
            }
            player = createMediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            try {
                player.setDataSource(source);
                playWhenPrepared = true;
                player.prepareAsync();
            } catch (Exception e) {
                Log.w(TAG, "cannot open " + source, e);
                releasePlayer();
            }
        } else if (prepared) {
            player.seekTo((int) cutStart);
            player.start();
        } else {
            playWhenPrepared = true;
        }
    }

    protected void stopPlay() {
        playWhenPrepared = false;
        progressHandler.removeCallbacks(progressTask);
        if (isPlaying()) {
            player.pause();
        }
    }

    /** Plays on from the given place (ms). */
    protected void seekTo(long position) {
        if (player != null && prepared) {
            player.seekTo((int) position);
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    protected void startProgressUpdate() {
        progressHandler.removeCallbacks(progressTask);
        progressHandler.post(progressTask);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        onMediaPrepared(mp.getDuration());
        if (playWhenPrepared) {
            mp.seekTo((int) cutStart);
            mp.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The cut plays again from its start.
        mp.seekTo((int) cutStart);
        mp.start();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.w(TAG, "play error " + what + "/" + extra);
        releasePlayer();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The part shown plays again when the page comes back.
        if (contentView != null && contentView.getVisibility() == View.VISIBLE && !isPlaying()) {
            startPlay();
            startProgressUpdate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlay();
    }

    @Override
    public void onDestroy() {
        progressHandler.removeCallbacks(progressTask);
        releasePlayer();
        super.onDestroy();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }
}

/*
 * Plays a video URL for the player page in a VideoView that attachView adds to the given
 * container. It reports loading, ready and failure to the page callback. play shows loading and
 * starts the URL. When the video is prepared, the MediaPlayer is kept so mute can be applied, and
 * the page is told it is ready. A main-thread Handler runs progressTask, which pushes position,
 * duration and play state to the controller every 500 ms and stops rescheduling once playback is
 * not running. Every state change calls updateProgress to restart that loop. onPause and onResume
 * pause and resume only a video that was playing. onDestroy stops playback and drops the views.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic.player;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.dynamic.DynamicPlayCallback;
import com.zaltatro.fanxing.allinone.watch.dynamic.delegate.PlayControllerDelegate;

/**
 * The video of a dynamic's player page: plays a URL in the page's player view (Android's
 * VideoView), tells the page when it loads, is ready or fails, and keeps the controls' progress
 * in step while it plays.
 */
public class DynamicPlayerDelegate extends MessageFactory {
    /**
     * Milliseconds between progress pushes; a 60-second video gets about 120 updates while it
     * plays.
     */
    private static final long PROGRESS_INTERVAL = 500L;

    private final DynamicPlayCallback callback;
    /**
     * Bound to the main looper, so progressTask always touches the VideoView and the controls on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoView videoView;
    /**
     * This is non-null only from onPrepared until the next play, stop or error, and volume can be
     * applied only in that window.
     */
    private MediaPlayer mediaPlayer;
    private PlayControllerDelegate controller;
    private boolean muted;
    /**
     * Records whether onPause stopped a video that was playing, so onResume restarts only in that
     * case and not a video the user had paused.
     */
    private boolean resumeOnShow;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // After onDestroy the view is gone, so the loop ends here without touching the
            // controls.
            if (videoView == null) {
                return;
            }
            if (controller != null) {
                controller.setProgress(videoView.getCurrentPosition(), videoView.getDuration(), videoView.isPlaying());
            }
            // The task reschedules itself only while the video is playing. A pause, completion or
            // stop ends the loop after one last push, which leaves the controls showing the final
            // state.
            if (videoView.isPlaying()) {
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public DynamicPlayerDelegate(Activity activity, DynamicPlayCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        if (!(view instanceof ViewGroup)) {
            return;
        }
        // Only a ViewGroup can host the player. For any other view, videoView stays null and play,
        // togglePlay and seekTo return without doing anything.
        videoView = new VideoView(getActivity());
        ((ViewGroup) view).addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The MediaPlayer is reachable only through this callback. Applying the volume
                // here honours a mute that was set before the video was ready.
                mediaPlayer = mp;
                applyVolume();
                callback.onPlayerReady(true);
                updateProgress();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView does not show its own
                // error dialog; the page's onVideoLoadFailed takes over instead.
                mediaPlayer = null;
                callback.onPlayerReady(false);
                callback.onVideoLoadFailed();
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // One final push, so the controls show the end position and the play label.
                updateProgress();
            }
        });
    }

    /** The controls that this player keeps in step, and that play, pause and seek it. */
    public void setController(PlayControllerDelegate controller) {
        this.controller = controller;
        if (controller != null) {
            // The link goes both ways: the player pushes progress to the controller, and the
            // controller toggles and seeks the player.
            controller.setPlayer(this);
        }
    }

    public void play(String url) {
        if (videoView == null) {
            return;
        }
        callback.showLoading();
        // Dropped so that setMuted before the new onPrepared does not touch the old player; the
        // muted flag is kept and applied when the new video is prepared.
        mediaPlayer = null;
        videoView.setVideoPath(url);
        videoView.start();
        // The video is usually not playing yet at this point, so this push runs once; onPrepared
        // restarts the loop.
        updateProgress();
    }

    /** Pauses a playing video, plays a paused one. */
    public void togglePlay() {
        if (videoView == null) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
        updateProgress();
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    public void seekTo(long position) {
        if (videoView != null) {
            videoView.seekTo((int) position);
            updateProgress();
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        applyVolume();
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            // Mute is volume 0 on both channels; unmuted is full volume.
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void stop() {
        // The pending task is removed before playback stops, and updateProgress then posts one run
        // that shows the stopped state.
        handler.removeCallbacks(progressTask);
        if (videoView != null) {
            videoView.stopPlayback();
        }
        mediaPlayer = null;
        updateProgress();
    }

    public long getCurrentPosition() {
        return videoView != null ? videoView.getCurrentPosition() : 0L;
    }

    private void updateProgress() {
        // Removing before posting keeps at most one copy of the task queued, so repeated calls
        // never run parallel loops.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumeOnShow = isPlaying();
        if (resumeOnShow) {
            // videoView cannot be null here, because isPlaying was true.
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeOnShow && videoView != null) {
            // Cleared so that a later onResume without a pause in between does not restart the
            // video.
            resumeOnShow = false;
            videoView.start();
            updateProgress();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop runs before the views are dropped. The update it posts then finds videoView null
        // and ends.
        stop();
        videoView = null;
        controller = null;
    }
}

/*
 * Wraps one MediaPlayer behind the PlayerLoader interface. The constructor creates the player and
 * sends its prepared, error, completion and first-frame callbacks to an optional PlayerListener.
 * load sets the data source and prepares it. start plays at once, or, before preparation finishes,
 * records a request that the prepared callback carries out. setDisplay attaches a surface and
 * resumes from the current position once prepared, and captureFrame grabs a scaled still near the
 * playback position. release frees the player and drops the listener, after which the methods that
 * check for a null player do nothing.
 */
package com.zaltatro.fanxing.splash.player;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.zaltatro.fanxing.allinone.common.base.Logger;

import java.io.IOException;

public class MediaPlayerLoader implements PlayerLoader {
    private final String tag = "MediaPlayerLoader";
    /**
     * Created once in the constructor and set to null only by release, which is why most methods
     * check it for null.
     */
    private MediaPlayer player;
    private PlayerListener listener;
    /**
     * Set in onPrepared and never reset. start and setDisplay use it to decide between playing now
     * and waiting.
     */
    private boolean prepared = false;
    /**
     * Set by start before preparation completes and cleared only by pause(true).
     */
    private boolean startWhenPrepared = false;
    /**
     * Together with dataSource, lets load skip a repeated call with the same uri.
     */
    private boolean loaded = false;
    private String dataSource;

    public MediaPlayerLoader() {
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Logger.debug(tag, "onPrepared() called with: mp = [" + mp + "]");
                // The listener runs before prepared is set. A start() call made from inside the
                // listener therefore still sees prepared as false and only sets startWhenPrepared,
                // which the lines below then act on.
                if (listener != null) {
                    listener.onPrepared(mp);
                }
                prepared = true;
                if (startWhenPrepared && player != null) {
                    player.start();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.debug(tag, "onError() called with: mp = [" + mp + "], what = [" + what + "], extra = [" + extra + "]");
                // Returning true without a listener marks the error as handled, so MediaPlayer
                // does not also invoke the completion listener.
                if (listener != null) {
                    return listener.onError(mp, what, extra);
                }
                return true;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Logger.debug(tag, "onCompletion() called with: mp = [" + mp + "]");
                if (listener != null) {
                    listener.onCompletion(mp);
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Only the first-rendered-frame info is forwarded. Every other info code returns
                // false, meaning not handled.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && listener != null) {
                    return listener.onInfo(mp, what, extra);
                }
                return false;
            }
        });
    }

    @Override
    public void load(String uri, boolean async) throws IOException {
        // The same uri after a completed load returns without touching the player. With async
        // true, loaded is set as soon as prepareAsync is queued, before onPrepared fires.
        if (loaded && !TextUtils.isEmpty(dataSource) && dataSource.equals(uri)) {
            return;
        }
        this.dataSource = uri;
        player.setDataSource(uri);
        if (async) {
            player.prepareAsync();
        } else {
            // prepare blocks until the player is ready. If it throws IOException, loaded stays
            // false, so a retry with the same uri is not skipped.
            player.prepare();
        }
        loaded = true;
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        Logger.debug(tag, "showIn() called with: surfaceHolder = [" + surfaceHolder + "]");
        try {
            if (player != null) {
                player.setDisplay(surfaceHolder);
                // Once prepared, a new surface resumes playback from the current position, even if
                // it was paused. On API 26+ the seek lands on the sync frame closest to that
                // position.
                if (prepared) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        player.seekTo(player.getCurrentPosition(), MediaPlayer.SEEK_CLOSEST_SYNC);
                    } else {
                        player.seekTo(player.getCurrentPosition());
                    }
                    player.start();
                }
            }
        } catch (Exception e) {
            // Any failure, such as a bad surface or a call in the wrong player state, reaches the
            // listener as error codes 0, 0.
            if (listener != null) {
                listener.onError(player, 0, 0);
            }
        }
    }

    @Override
    public void release() {
        Logger.debug(tag, "release() called");
        if (player != null) {
            player.setOnInfoListener(null);
            player.setOnErrorListener(null);
            player.setOnCompletionListener(null);
            player.setOnInfoListener(null);
            player.release();
        }
        // Both fields are nulled even when the player was already null, so a second call only logs
        // and reassigns.
        player = null;
        listener = null;
    }

    @Override
    public void start() {
        // After release, prepared may still be true, but the null player makes this a no-op.
        if (prepared) {
            if (player != null) {
                player.start();
            }
        } else {
            startWhenPrepared = true;
        }
    }

    @Override
    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    @Override
    public void setListener(PlayerListener playerListener) {
        this.listener = playerListener;
    }

    @Override
    public void pause(boolean resetStartWhenPrepared) {
        // pause(false) keeps a pending start request, so playback still begins when preparation
        // completes. pause(true) cancels that request.
        if (resetStartWhenPrepared) {
            startWhenPrepared = false;
        }
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public Bitmap captureFrame(int width, int height) {
        // Maps the player position onto the retriever's own duration: frameTime in microseconds =
        // retrieverDurationMs * 1000 * position / playerDuration. For example, 10000 ms, position
        // 2500 and duration 10000 give 2500000 µs. Because parseLong yields a long, the product is
        // computed in long before the division. A zero player duration, missing duration metadata
        // or a released player throws, and the exception is swallowed, so the method returns null.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(dataSource);
            int millis = player.getDuration();
            Logger.debug(tag, "-----millis----" + millis);
            int pro = player.getCurrentPosition();
            Logger.debug(tag, "-----pro----" + pro);
            String s = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long frameTime = Long.parseLong(s) * 1000 * pro / millis;
            Logger.debug(tag, "---------" + frameTime);
            bitmap = retriever.getFrameAtTime(frameTime, MediaMetadataRetriever.OPTION_CLOSEST);
            if (bitmap != null) {
                // OPTIONS_RECYCLE_INPUT recycles the full-size frame, leaving only the
                // centre-cropped thumbnail of width by height.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap,width,height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
        } catch (Exception ex) {
        } finally {
            // Release runs even after a failure. Its runtime exceptions are swallowed so the
            // bitmap, possibly null, is still returned. Newer SDKs declare IOException on release.
            try {
                retriever.release();
            } catch (Exception ex) {
            }
        }
        return bitmap;
    }

}

package com.zaltatro.common.player.svplayer.manager;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;

/**
 * Plays one short video onto the surface of the video view bound to it, through the platform's
 * MediaPlayer: a play source is prepared and started as soon as it is set, and the picture goes
 * to the surface of the latest initNewRender.
 */
public class PlayerManager {
    private static final String TAG = "SvPlayerManager";

    /**
     * The surface the picture is drawn on, with the view's size.
     */
    public static class BindingSurface {
        public final Surface mSurface;
        public final int mWidth;
        public final int mHeight;

        BindingSurface(Surface surface, int width, int height) {
            this.mSurface = surface;
            this.mWidth = width;
            this.mHeight = height;
        }
    }

    private MediaPlayer mediaPlayer;
    private BindingSurface bindingSurface;

    private MediaPlayer player() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        }
        return mediaPlayer;
    }

    public void setPlaySource(String playSource) {
        MediaPlayer mp = player();
        try {
            mp.reset();
            mp.setDataSource(playSource);
            if (bindingSurface != null) {
                mp.setSurface(bindingSurface.mSurface);
            }
            mp.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            Log.w(TAG, "cannot play " + playSource, e);
        }
    }

    public void initNewRender(Surface surface, int width, int height) {
        bindingSurface = new BindingSurface(surface, width, height);
        player().setSurface(surface);
    }

    public void releaseNewRender() {
        bindingSurface = null;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
    }

    public BindingSurface getBindingSurface() {
        return bindingSurface;
    }
}

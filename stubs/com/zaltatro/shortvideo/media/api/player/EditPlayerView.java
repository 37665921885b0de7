// Stand-in for the maker's short-video media SDK (com.zaltatro.shortvideo.media, not served by any
// registry): the edit player's view plays its source through Android's MediaPlayer on the view's
// surface and tells its listeners as the SDK's player does.
package com.zaltatro.shortvideo.media.api.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.zaltatro.shortvideo.media.player.EditPlayer;
import com.zaltatro.shortvideo.media.player.listener.OnCompletionListener;
import com.zaltatro.shortvideo.media.player.listener.OnPreparedListener;
import com.zaltatro.shortvideo.media.player.listener.OnSurfaceTextureUpdatedListener;

public class EditPlayerView extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer player;
    private String source;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnSurfaceTextureUpdatedListener updatedListener;

    public EditPlayerView(Context context) {
        this(context, null);
    }

    public EditPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnSurfaceTextureUpdatedListener(OnSurfaceTextureUpdatedListener listener) {
        updatedListener = listener;
    }

    /** Opens the file; it plays once the view's surface is there. */
    public void setDataSource(String path) {
        source = path;
        if (isAvailable()) {
            open(getSurfaceTexture());
        }
    }

    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not prepared yet
            }
            player.release();
            player = null;
        }
    }

    private void open(SurfaceTexture texture) {
        stop();
        if (source == null) {
            return;
        }
        final MediaPlayer mp = new MediaPlayer();
        final EditPlayer p = new EditPlayer(mp);
        player = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                if (preparedListener != null && player == mp) {
                    preparedListener.onPrepared(p);
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                if (completionListener != null && player == mp) {
                    completionListener.onCompletion(p);
                }
            }
        });
        try {
            mp.setDataSource(source);
            mp.setSurface(new Surface(texture));
            mp.prepareAsync();
        } catch (Exception e) {
            stop();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        open(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stop();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (updatedListener != null) {
            updatedListener.onSurfaceTextureUpdated(surface);
        }
    }
}

// Stand-in for the maker's short-video player SDK (com.zaltatro.svplayer, not served by any
// registry): the native player can't be had, so the view plays through Android's MediaPlayer on a
// TextureView's surface and tells its listeners as the SDK's player does.
package com.zaltatro.svplayer.api;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.zaltatro.svplayer.DataSource;
import com.zaltatro.svplayer.IVideoPlayer;

public class SVPlayerView extends TextureView implements IPlayerView, IVideoPlayer, TextureView.SurfaceTextureListener {

    /** The error told when the source cannot be opened. */
    public static final int ERROR_OPEN = 1;

    private MediaPlayer player;
    private Surface surface;
    private boolean prepared;
    private IMediaPlayerListener listener;
    private ISurfaceUpdateListener surfaceListener;

    public SVPlayerView(Context context) {
        this(context, null);
    }

    public SVPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setPlayerListener(IMediaPlayerListener listener) {
        this.listener = listener;
    }

    public void setSurfaceUpdateListener(ISurfaceUpdateListener listener) {
        this.surfaceListener = listener;
    }

    public void setDataSource(Context context, DataSource source) {
        MediaPlayer mp = player();
        mp.reset();
        prepared = false;
        try {
            String path = source.getPath();
            if (path != null && path.contains("://")) {
                mp.setDataSource(context, Uri.parse(path));
            } else {
                mp.setDataSource(path);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(this, ERROR_OPEN, 0);
            }
        }
    }

    public void prepareAsync() {
        try {
            player().prepareAsync();
        } catch (IllegalStateException e) {
            if (listener != null) {
                listener.onError(this, ERROR_OPEN, 0);
            }
        }
    }

    public void startPlay() {
        if (prepared) {
            player.start();
        }
    }

    public void pausePlay() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void stopPlay() {
        if (player != null) {
            if (prepared) {
                player.stop();
            }
            prepared = false;
            if (listener != null) {
                listener.onStopped(this);
            }
        }
    }

    public void seekTo(int positionMs) {
        if (prepared) {
            player.seekTo(positionMs);
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public long getPlayPositionMs() {
        return prepared ? player.getCurrentPosition() : 0L;
    }

    /** Volume from 0 (mute) to 10 (full). */
    public void setVolume(int volume) {
        if (player != null) {
            float v = Math.max(0, Math.min(10, volume)) / 10f;
            player.setVolume(v, v);
        }
    }

    /** Lets go of the drawing surface; the next play draws on a new one. */
    public void releaseSurface() {
        if (player != null) {
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    private MediaPlayer player() {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    if (surface == null && getSurfaceTexture() != null) {
                        surface = new Surface(getSurfaceTexture());
                    }
                    mp.setSurface(surface);
                    if (listener != null) {
                        listener.onFirstFrameDemux(SVPlayerView.this);
                        listener.onPrepared(SVPlayerView.this);
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (listener != null) {
                        listener.onCompletion(SVPlayerView.this);
                    }
                }
            });
            player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    if (listener != null) {
                        listener.onSeekComplete(SVPlayerView.this);
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    prepared = false;
                    return listener != null && listener.onError(SVPlayerView.this, what, extra);
                }
            });
            player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (listener != null) {
                        listener.onBufferingUpdate(SVPlayerView.this, percent);
                    }
                }
            });
            player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (listener == null) {
                        return false;
                    }
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        listener.onFirstFrameRender(SVPlayerView.this);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        listener.onBufferingStart(SVPlayerView.this, what, extra);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        listener.onBufferingEnd(SVPlayerView.this, what);
                    } else {
                        listener.onInfo(SVPlayerView.this, what, extra);
                    }
                    return true;
                }
            });
        }
        return player;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
        if (surfaceListener != null) {
            surfaceListener.onSurfaceAvailable();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceUpdate();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceDestory();
        }
        releaseSurface();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}

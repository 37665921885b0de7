/*
 * Plays the first .mp4 of a package's folder, by sorted name, through a MediaPlayer that draws
 * into a TextureView which start adds over the root. The player is built only once the view's
 * surface is ready, so start returns before playback begins. When prepared, the player starts
 * unless paused, and each completion counts down loopsLeft, either rewinding or finishing. stop
 * releases the player and surface and posts the view's removal to the main thread; start, the last
 * completion and player errors all go through it. The callback hears onFinishing whenever the loop
 * now playing is the last.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.base.animationrender.core.config.processor.MultiResourceIndexProcessor;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plays an animation package's MP4 (the first .mp4 in its folder, by name) in a texture view over
 * the root, for the given number of loops, and tells the callback of its start, each repeat, the
 * last loop, its end and its errors (code 1: no MP4; code 2: the player failed). The view is
 * removed when the animation ends or stops.
 */
public class MP4AnimationRender implements MP4Render {

    private final ViewGroup rootView;
    /**
     * Posts the view's removal to the main looper, whatever thread stop runs on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TextureView textureView;
    private Surface surface;
    private MediaPlayer player;
    private AnimationCallback callback;
    private Loader loader;
    private MultiResourceIndexProcessor resourceIndexProcessor;
    private final Map<Class<?>, MultiResourceIndexProcessor> mixProcessors = new ConcurrentHashMap<>();
    /**
     * Loops still to play, counting the current one; start sets it to at least 1, each completion
     * lowers it and addLoops raises it.
     */
    private int loopsLeft;
    /**
     * Kept so that a view made by a later start takes the visibility last set.
     */
    private boolean visible = true;
    /**
     * Read when the player is prepared: a pause before that keeps it from starting, though onStart
     * is still reported.
     */
    private boolean paused;

    public MP4AnimationRender(ViewGroup rootView) {
        this.rootView = rootView;
    }

    @Override
    public void setResourceIndexProcessor(MultiResourceIndexProcessor multiResourceIndexProcessor) {
        this.resourceIndexProcessor = multiResourceIndexProcessor;
    }

    @Override
    public void addMixResourceIndexProcessor(Class<?> cls, MultiResourceIndexProcessor multiResourceIndexProcessor) {
        if (cls != null && multiResourceIndexProcessor != null) {
            mixProcessors.put(cls, multiResourceIndexProcessor);
        }
    }

    @Override
    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    /**
     * Runs the loader, when one is set, so that the package is ready before start.
     */
    @Override
    public void prepare() {
        if (loader != null) {
            loader.load();
        }
    }

    @Override
    public void start(RenderSource renderSource, int repeatCount, AnimationCallback animationCallback) {
        this.callback = animationCallback;
        File mp4 = renderSource == null ? null : findMp4(renderSource.dirPath);
        // A missing source, folder, MP4 or root reports error 1 and returns before stop, so
        // playback already running goes on.
        if (mp4 == null || rootView == null) {
            notifyError(1, new IllegalArgumentException("mp4 not found in " + (renderSource == null ? null : renderSource.dirPath)));
            return;
        }
        // Tears down any earlier playback first, so one render holds at most one player and one
        // view.
        stop();
        paused = false;
        // A repeatCount of 0 or less still plays once; with 3, completions bring it to 2 and 1
        // (two onRepeat, onFinishing at 1), then 0 finishes.
        loopsLeft = Math.max(1, repeatCount);
        final String path = mp4.getAbsolutePath();
        textureView = new TextureView(rootView.getContext());
        textureView.setOpaque(false);
        textureView.setVisibility(visible ? View.VISIBLE : View.GONE);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // Playback waits for this callback; the path is captured because the player is
                // built only here.
                surface = new Surface(surfaceTexture);
                play(path);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                releasePlayer();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        rootView.addView(textureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void play(String path) {
        // A surface that becomes available again replaces the old player instead of adding a
        // second.
        releasePlayer();
        player = new MediaPlayer();
        player.setSurface(surface);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (!paused) {
                    mp.start();
                }
                if (callback != null) {
                    callback.onStart();
                }
                // With one loop asked, onFinishing follows onStart at once.
                notifyIfLastLoop();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                loopsLeft--;
                // While loops are left the same player is rewound and replayed rather than
                // prepared again.
                if (loopsLeft > 0) {
                    mp.seekTo(0);
                    mp.start();
                    if (callback != null) {
                        callback.onRepeat();
                    }
                    notifyIfLastLoop();
                } else {
                    // The player, surface and view are already torn down when onFinish is heard.
                    stop();
                    if (callback != null) {
                        callback.onFinish();
                    }
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stop();
                notifyError(2, new RuntimeException("mp4 player error " + what + "/" + extra));
                // Returning true tells MediaPlayer the error is handled, so it does not also call
                // the completion listener.
                return true;
            }
        });
        try {
            player.setDataSource(path);
            // Preparation runs in the background and ends in onPrepared; a bad path throws here
            // and is reported as error 2.
            player.prepareAsync();
        } catch (Exception e) {
            stop();
            notifyError(2, e);
        }
    }

    private void notifyIfLastLoop() {
        if (loopsLeft == 1 && callback != null) {
            callback.onFinishing();
        }
    }

    private void notifyError(final int code, final Throwable cause) {
        if (callback != null) {
            callback.onError(new AnimationRenderException(code, cause));
        }
    }

    @Override
    public void stop() {
        releasePlayer();
        if (textureView != null) {
            final View view = textureView;
            // The field is cleared at once and the view captured, so a start right after can add
            // its own view while this one is removed later on the main thread.
            textureView = null;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The parent check skips a view that was never attached or was already
                    // removed.
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
            });
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    @Override
    public void reset() {
        stop();
        loopsLeft = 0;
    }

    @Override
    public void pause() {
        paused = true;
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void resume() {
        paused = false;
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    @Override
    public void setCallback(AnimationCallback animationCallback) {
        this.callback = animationCallback;
    }

    @Override
    public void setVisible(boolean isVisible) {
        this.visible = isVisible;
        if (textureView != null) {
            textureView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void addLoops(int i) {
        // Only positive counts are added; loops added during the last loop keep onFinish from
        // coming at its end.
        if (i > 0) {
            loopsLeft += i;
        }
    }

    @Override
    public void release() {
        stop();
        // Clearing the callback after stop keeps later events from reaching it.
        callback = null;
    }

    private void releasePlayer() {
        if (player != null) {
            // Listeners are detached first so that a late completion or error cannot act on this
            // render.
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.release();
            player = null;
        }
    }

    private static File findMp4(String dirPath) {
        if (dirPath == null) {
            return null;
        }
        File[] files = new File(dirPath).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.toLowerCase().endsWith(".mp4");
            }
        });
        if (files == null || files.length == 0) {
            return null;
        }
        // Sorting by path makes the choice repeatable; with b.mp4 and a.MP4, both pass the
        // lowercase filter and a.MP4 comes first.
        Arrays.sort(files);
        return files[0];
    }
}

/*
 * Abstract base for a player that draws into a TextureView subclass and takes sources of type T.
 * It keeps the visible and autoPlay flags and one IntFilter, and postSeek hands an int to that
 * filter through the view's message queue, only while the player is visible at call time. The
 * constructor calls init() before any subclass field initialisers have run.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.preview.playback;

import android.view.TextureView;
import android.view.View;

public abstract class BasePlayer<T, K extends TextureView> {

    public interface IntFilter {
        boolean accept(int value);
    }

    protected final K view;
    protected boolean autoPlay = true;
    protected boolean visible; // 是否可见
    private IntFilter player;

    public BasePlayer(K view) {
        this.view = view;
        init();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setPlayer(IntFilter player) {
        this.player = player;
    }

    public void postSeek(final int position) {
        // Checked only when the call is made: a value posted while visible is still delivered if
        // setVisible(false) happens before the Runnable runs, while a filter cleared with
        // setPlayer(null) is re-read and skipped.
        if (player != null && this.visible) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    IntFilter current = player;
                    if (current != null) {
                        current.accept(position);
                    }
                }
            });
        }
    }

    public abstract void init();

    public abstract void setSource(T source);

    abstract public void play();

    abstract public void pause();

    abstract public void stop();

    abstract public void release();

    abstract public void seekTo(int position);

    abstract public void prepare();

    abstract public boolean isPlaying();

    abstract public long getPlayPosition();


}

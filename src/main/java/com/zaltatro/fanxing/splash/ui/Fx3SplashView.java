/*
 * Shows one splash entity over the main frame as a full-size image, a video, or the video with the
 * image hidden, and reports taps on it. The image view exists from construction, while the video
 * view is added by the first prepare at index 0, beneath the image. playVideo or bindEntity sets
 * the entity that showImage and the tap listener then use, so one of them should run before
 * showImage. Both dismiss overloads drop the tap listener, hide the view, release the video and
 * clear the bitmap before calling back.
 */
package com.zaltatro.fanxing.splash.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.fanxing.splash.entity.ISplashImageEntity;
import com.zaltatro.fanxing.splash.entity.RealTimeSplashEntity;
import com.zaltatro.fanxing.splash.module.SplashVideoView;
import com.zaltatro.fanxing.splash.player.PlayerListener;

import java.io.IOException;

/**
 * The splash that the main frame shows over itself at start: the splash image, or the splash
 * video of a real-time splash, for one entity. A tap on it reports the entity; dismiss takes it
 * away, faded out or at once.
 */
public class Fx3SplashView extends FrameLayout {

    public interface OnSplashClickListener {
        void onSplashClick(View v, ISplashImageEntity item);
    }

    public interface OnDismissListener {
        void onDismissed();
    }

    public interface SplashEndListener {
        void onSplashEnd();
    }

    private static final long DISMISS_DURATION = 300L;

    /**
     * Starts GONE, so nothing shows until showImage is given a bitmap.
     */
    private final ImageView imageView;
    /**
     * Null until prepare first runs; later calls reuse the same view.
     */
    private SplashVideoView videoView;
    /**
     * The splash reported on tap and told by showImage that it was shown; may be null.
     */
    private ISplashImageEntity entity;
    private OnSplashClickListener clickListener;

    public Fx3SplashView(Context context) {
        this(context, null);
    }

    public Fx3SplashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Fx3SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setVisibility(GONE);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener sits on the whole frame, so a tap on the image or the video reports the
        // current entity, even a null one.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSplashClick(v, entity);
                }
            }
        });
    }

    /**
     * Makes the video surface ready ahead of a video splash, under the image.
     */
    public void prepare() {
        // Index 0 keeps the video below the image view that the constructor added.
        if (videoView == null) {
            videoView = new SplashVideoView(getContext());
            addView(videoView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
    }

    /**
     * Starts the video of a real-time splash whose video file is on disk. Returns the video view,
     * or null when there is no video to play.
     */
    public SplashVideoView playVideo(ISplashImageEntity entity, PlayerListener listener) {
        // Only a real-time splash carries a video path; any other entity gets null before the view
        // or the entity changes.
        if (!(entity instanceof RealTimeSplashEntity)) {
            return null;
        }
        String path = ((RealTimeSplashEntity) entity).getLocalVideoFilePath();
        // An empty path or a missing file also returns null, still before any state changes.
        if (TextUtils.isEmpty(path) || !new java.io.File(path).exists()) {
            return null;
        }
        prepare();
        this.entity = entity;
        final SplashVideoView view = videoView;
        // super.onPrepared keeps the base handling built on the caller's listener, then play
        // starts playback, so the video starts by itself once preLoad has prepared the file.
        view.setPlayerListener(new PlayerListener(listener) {
            @Override
            public void onPrepared(android.media.MediaPlayer mediaPlayer) {
                super.onPrepared(mediaPlayer);
                view.play();
            }
        });
        try {
            // On a load failure null is returned, but prepare has already made the frame visible
            // and the entity is already set.
            view.preLoad(path, true);
        } catch (IOException e) {
            return null;
        }
        return view;
    }

    public void bindEntity(ISplashImageEntity entity) {
        this.entity = entity;
    }

    /**
     * Shows the image; over a playing video, the image stays hidden.
     */
    public void showImage(Bitmap bitmap, boolean hasVideo) {
        setVisibility(VISIBLE);
        // A null bitmap leaves the old image in place, only hidden.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        // With a video, the image stays hidden even when a bitmap exists, so the video beneath
        // shows: bitmap present and hasVideo true gives GONE.
        imageView.setVisibility(bitmap != null && !hasVideo ? VISIBLE : GONE);
        if (entity != null) {
            // Runs on every call, so each showImage counts as a show of the entity.
            entity.onSplashViewShow(getContext());
        }
    }

    public void setOnSplashClickListener(OnSplashClickListener listener) {
        this.clickListener = listener;
    }

    public void dismiss(final OnDismissListener listener, boolean animate) {
        dismiss(animate, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });
    }

    public void dismiss(final SplashEndListener listener, boolean animate) {
        dismiss(animate, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSplashEnd();
                }
            }
        });
    }

    private void dismiss(boolean animate, final Runnable end) {
        // Cleared first so that a tap during the fade-out no longer reports the splash.
        clickListener = null;
        if (!animate) {
            finishDismiss(end);
            return;
        }
        // Fades alpha to 0 over 300 ms, and cleanup waits for the animation to end.
        animate().alpha(0f).setDuration(DISMISS_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishDismiss(end);
            }
        }).start();
    }

    private void finishDismiss(Runnable end) {
        // Hide, release the video and drop the bitmap, and only then tell the caller.
        setVisibility(GONE);
        if (videoView != null) {
            videoView.release();
        }
        imageView.setImageBitmap(null);
        end.run();
    }
}
